/*
 * Handles the server reply to a third-party bind request. When the code is "1", it acts on the
 * thirdPartyType the activity set when the switch was tapped: "1" sends the WeChat bind setting
 * through callBindWechat, and "2" turns the QQ switch on and sends the QQ bind setting. Any other
 * code shows the server's message as a toast.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.CodeMessageBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

class AccountSettingActivity$2$1$1 implements CommLinUtils.HttpCallBack {
	final AccountSettingActivity$2$1 owner;

	AccountSettingActivity$2$1$1(AccountSettingActivity$2$1 task)
	{
		owner = task;
	}

	@Override
	public void onSuccess(JSONObject json) {
		LogUtils.d("绑定返回的结果:"+ json.toString());
		CodeMessageBean cam = GsonUtils.fromJson(
				json.toString(), CodeMessageBean.class);
		if (cam.getCode().equals("1")) {
			if(owner.listener.owner.thirdPartyType.equals("1")){
				// Unlike the QQ branch, this branch does not turn the WeChat switch on here;
				// AccountSettingActivity$5 does that only when the follow-up request returns 1.
				AccountSettingActivity.callBindWechat(owner.listener.owner, 1);
			} else if(owner.listener.owner.thirdPartyType.equals("2")){
				owner.listener.owner.qqToggle.setToggleOn();
				owner.listener.owner.bindQq(1);
			}
			ToolLinlUtils.showToast(owner.listener.owner.base, "绑定成功");
		} else{
			ToolLinlUtils.showToast(owner.listener.owner.base, cam.getMessage());
		}
	}

	@Override
	public void onFailure() {
		ToolLinlUtils.showToast(owner.listener.owner.base, "绑定失败");
	}
}
