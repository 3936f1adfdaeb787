/*
 * Copies the server's bind status onto the two switches: a qqBangDing or weiXingBangDing value of
 * 0 turns that switch off, and any other value turns it on. optInt returns 0 for a missing key, so
 * an absent field reads as unbound.
 */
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
			owner.qqToggle.setToggleOff();
		} else {
			owner.qqToggle.setToggleOn();
		}

		if (ISWEIBang == 0) {
			owner.wechatToggle.setToggleOff();
		} else {
			owner.wechatToggle.setToggleOn();
		}
	}

	@Override
	public void onFailure() {

	}
}
