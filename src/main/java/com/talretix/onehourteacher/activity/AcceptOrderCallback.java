/*
 * Reply handler for confirmReceive: it closes the progress dialog for every code and, only for
 * code 1, hands the success steps to AcceptOrderToastRunnable on the UI thread.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackCode;

class AcceptOrderCallback implements HttpCallBackCode {

    final OrderDetailActivity activity;

    AcceptOrderCallback(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void onResult(int code) {
        activity.dismissProgressDialog();
        //确认接单成功
        if (code == 1)
            activity.runOnUiThread(new AcceptOrderToastRunnable(this));
    }
}
