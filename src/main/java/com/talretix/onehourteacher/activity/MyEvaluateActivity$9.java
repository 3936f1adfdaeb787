/*
 * Response handler for submitReply. When the returned code is the string "1", it adds the reply
 * locally to the evaluation at the captured position and redraws the list, without a reload. Any
 * other code shows the server message as a toast, and failures do nothing.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.CodeMessageBean;
import com.talretix.onehourteacher.bean.PingLunBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class MyEvaluateActivity$9 implements CommLinUtils.HttpListCallBackItem {
	final MyEvaluateActivity activity;
	final String neiRong;
	final int position;

	MyEvaluateActivity$9(MyEvaluateActivity activity, String neiRong, int position) {
		this.activity = activity;
		this.neiRong = neiRong;
		this.position = position;
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		CodeMessageBean codeMessageBean = GsonUtils.fromJson(jsonObject.toString(), CodeMessageBean.class);
		if(codeMessageBean.code.equals("1")) {
			ArrayList<PingLunBean.PingLunListBean.LaoShiPingJiaHuiFuListBean.LaoShiPingJiaHuiFuTuPianBean> pictures = new ArrayList<>();
			// The local reply carries the typed neiRong, the label "回复" and an empty picture list.
			// position must still index the same adapter row, because nothing reloads the list
			// before this runs.
			PingLunBean.PingLunListBean.LaoShiPingJiaHuiFuListBean reply = new PingLunBean.PingLunListBean.LaoShiPingJiaHuiFuListBean(1, "", "回复", this.neiRong, "", pictures);
			((PingLunBean.PingLunListBean)this.activity.evaluateAdapter.getList().get(this.position)).getLaoShiPingJiaHuiFuList().add(reply);
			this.activity.evaluateAdapter.notifyDataSetChanged();
		} else {
			ToolLinlUtils.showToast(this.activity.base, codeMessageBean.message);
		}

	}
}
