/*
 * Handles the grab-order reply: parses the JSON into OrderFail, closes the progress dialog that
 * grabOrder created, then branches on the returned code.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.OrderFail;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.talretix.onehourteacher.utils.GsonUtils;

import org.json.JSONObject;

class GrabOrderCallback implements HttpCallBack {

    final OrderDetailActivity activity;

    GrabOrderCallback(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    //返回实体成功
    @Override
    public void onSuccess(JSONObject response) {
        OrderFail orderFail = GsonUtils.fromJson(response.toString(),
                OrderFail.class);
        activity.progressDialog.dismiss();
        //对返回码进行判定
        if (orderFail.getCode() == 1) {
            //抢单成功
            activity.navigateAfterGrab();
        } else if (orderFail.getCode() == -6) {
            // Code -6 opens the add-subject dialog (type 0) and -7 the teaching-mode dialog (type
            // 1); the parsed reply is passed so SupplementCourseClickListener can read its course
            // list.
            activity.showSupplementDialog(0, orderFail);
        } else if (orderFail.getCode() == -7) {
            activity.showSupplementDialog(1, orderFail);
        } else {//其他
            activity.showToast(orderFail.getMessage());//失败提示
        }
    }

    /**
     * A failed request only closes the dialog; no message is shown.
     */
    @Override
    public void onFailure() {
        //返回实体失败
        activity.progressDialog.dismiss();

    }

}
