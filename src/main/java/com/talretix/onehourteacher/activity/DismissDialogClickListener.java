/*
 * Close button of the schedule-list dialog shown for status-4 orders; it reaches the activity
 * through OrderDetailCallback and dismisses scheduleDialog.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final OrderDetailCallback callback;

    DismissDialogClickListener(OrderDetailCallback orderDetailCallback) {
        callback = orderDetailCallback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.scheduleDialog.dismiss();
    }
}
