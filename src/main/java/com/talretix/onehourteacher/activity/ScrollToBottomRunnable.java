/*
 * Posted by setExpandState after the price panel opens, so the outer scroll view jumps to its
 * bottom and the panel comes into view.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final OrderDetailActivity activity;

    ScrollToBottomRunnable(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
