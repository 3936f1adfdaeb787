/*
 * Runs on the UI thread after a successful accept: shows a toast, posts an OrderRefresh on the
 * default EventBus with the activity's order status and -1, then closes the detail screen.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.OrderRefresh;

import de.greenrobot.event.EventBus;

class AcceptOrderToastRunnable implements Runnable {
    final AcceptOrderCallback callback;

    AcceptOrderToastRunnable(AcceptOrderCallback acceptOrderCallback) {
        callback = acceptOrderCallback;
    }

    @Override
    public void run() {
        callback.activity.showToast("确认接单成功");
        // 刷新父页面
        OrderRefresh refresh = new OrderRefresh(callback.activity.orderStatus, -1);
        EventBus.getDefault().post(refresh);
        // 销毁自身
        callback.activity.finish();
    }
}
