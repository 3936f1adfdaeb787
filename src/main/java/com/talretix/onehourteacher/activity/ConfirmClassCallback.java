/*
 * Handles the reply to the confirm-teaching request sent for status-5 orders: on code 1 it shows a
 * toast, posts an OrderRefresh with the current status and -1 for list screens, and finishes the
 * detail screen; any other code does nothing.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.OrderRefresh;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackCode;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

import de.greenrobot.event.EventBus;

class ConfirmClassCallback implements HttpCallBackCode {
    final OrderDetailActivity activity;

    ConfirmClassCallback(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void onResult(int code) {
        //返回成功时
        if (code == 1) {
            ToolLinlUtils.showToast(activity, "确认成功");
            // 初始化OrderRefresh对象
            OrderRefresh refresh = new OrderRefresh(activity.orderStatus, -1);
            // 发送事件，列表刷新界面
            EventBus.getDefault().post(refresh);
            // 销毁订单页面
            activity.finish();
        }
    }
}
