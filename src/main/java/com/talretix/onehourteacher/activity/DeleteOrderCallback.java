/*
 * Handles the reply to the delete request sent by DeleteOrderClickListener, reaching the activity
 * through that listener's field.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.OrderRefresh;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackCode;

import de.greenrobot.event.EventBus;

class DeleteOrderCallback implements HttpCallBackCode {
    final DeleteOrderClickListener callback;

    DeleteOrderCallback(DeleteOrderClickListener deleteOrderClickListener) {
        callback = deleteOrderClickListener;
    }

    @Override
    public void onResult(int code) {
        // The progress dialog is hidden for every code; only code 1 posts an OrderRefresh carrying
        // the status and the delPosition index the opener passed in, then closes the screen.
        callback.activity.dismissProgressDialog();
        if (code == 1) {
            // 初始化OrderRefresh对象
            OrderRefresh refresh = new OrderRefresh(callback.activity.orderStatus, callback.activity.deletePosition);
            // 发送事件，列表刷新界面
            EventBus.getDefault().post(refresh);
            // 销毁订单页面
            callback.activity.finish();
        }
    }
}
