/*
 * Handles the reply to submitScheduleAdjust: parses it into CodeMessageBean and, on code "1",
 * chains straight into confirmReceive, so a successful schedule change always goes on to accept
 * the order.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.CodeMessageBean;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBackItem;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

import org.json.JSONObject;

// 上课时间调整
class ScheduleAdjustCallback implements HttpListCallBackItem {

    final OrderDetailActivity activity;

    ScheduleAdjustCallback(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        SysooLin.log((new StringBuilder()).append("老师调整上课时间:").append(response.toString()).toString());
        CodeMessageBean codeMessageBean = GsonUtils.fromJson(response.toString(),
                CodeMessageBean.class);
        // The progress dialog stays open on success; AcceptOrderCallback closes it after the
        // accept reply.
        if (codeMessageBean.code.equals("1")) {
            activity.confirmReceive(activity.orderId);
            //确认接单
        } else {
            // Any other code closes the dialog, shows the server's message and stops the flow.
            activity.dismissProgressDialog();
            //否则弹出提示
            ToolLinlUtils.showToast(activity.base, codeMessageBean.message);//操作失败时
        }
    }

    @Override
    public void onFailure() {
        //如果返回实体失败，走此方法
        activity.dismissProgressDialog();

    }
}
