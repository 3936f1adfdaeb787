/*
 * Positive-button handler of the dialog built by confirmDelete: it closes that dialog, shows a
 * progress dialog, and posts the order id with duanLeiXing fixed at "2" to the gateway's delete
 * endpoint, handing itself to DeleteOrderCallback so the reply can reach the activity.
 */
package com.talretix.onehourteacher.activity;

import android.content.DialogInterface;

import com.talretix.onehourteacher.utils.CommLinUtils;
import com.loopj.android.http.RequestParams;

class DeleteOrderClickListener implements DialogInterface.OnClickListener {
    final OrderDetailActivity activity;
    final String orderId;

    DeleteOrderClickListener(OrderDetailActivity orderDetailActivity, String orderId) {
        activity = orderDetailActivity;
        this.orderId = orderId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.deleteDialog.dismiss();
        activity.showProgressDialog("正在删除...", false);
        RequestParams params = new RequestParams();
        params.put("dingDanId", orderId);
        params.put("duanLeiXing", "2");
        CommLinUtils.requestCode(activity.base, "http://203.0.113.10:8080/onehour_gateway/shanChuYiGuanBiDingDan", params,
                new DeleteOrderCallback(this));
    }
}
