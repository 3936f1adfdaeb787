/*
 * View holder for OrderTimeAdapter rows, caching the start and end text views so recycled rows
 * skip the lookups.
 */
package com.talretix.onehourteacher.activity;

import android.widget.TextView;

class Holder {
    TextView endText;
    TextView startText;
    final OrderDetailActivity activity;

    Holder(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }
}
