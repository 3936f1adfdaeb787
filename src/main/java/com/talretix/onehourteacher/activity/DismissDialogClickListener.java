package com.talretix.onehourteacher.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final OrderDetailCallback callback;

    DismissDialogClickListener(OrderDetailCallback orderdetailcallback) {
        callback = orderdetailcallback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.scheduleDialog.dismiss();
    }
}
