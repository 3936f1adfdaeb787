package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils;

import org.json.JSONObject;

class AccountSettingActivity$4 implements CommLinUtils.HttpListCallBackItem {
	final AccountSettingActivity owner;

	AccountSettingActivity$4(AccountSettingActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onSuccess(JSONObject json) {
		int ISQQBang = json.optInt("qqBangDing");
		int ISWEIBang = json.optInt("weiXingBangDing");

		if (ISQQBang == 0) {
			owner.qqToggle.d();
		} else {
			owner.qqToggle.c();
		}

		if (ISWEIBang == 0) {
			owner.wechatToggle.d();
		} else {
			owner.wechatToggle.c();
		}
	}

	@Override
	public void onFailure() {

	}
}
