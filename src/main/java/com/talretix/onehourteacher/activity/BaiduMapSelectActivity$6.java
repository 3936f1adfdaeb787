/*
 * Touch handler on the popup's content view. It dismisses the popup when a touch with action 1
 * lands below the top of one child of that content, and consumes every touch.
 */
package com.talretix.onehourteacher.activity;

import android.view.MotionEvent;
import android.view.View;

class BaiduMapSelectActivity$6 implements View.OnTouchListener {
    final BaiduMapSelectActivity activity;
    final View contentView;

    BaiduMapSelectActivity$6(final BaiduMapSelectActivity activity, final View contentView) {
        super();
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        final int top = this.contentView.findViewById(2131494454).getTop();
        final int y = (int)motionEvent.getY();
        // Only action 1 with y greater than that child's top dismisses; any other touch keeps the
        // popup open.
        if (motionEvent.getAction() == 1 && y > top) {
            this.activity.popupWindow.dismiss();
        }
        return true;
    }
}
