/*
 * Reply handler for the WeChat bind setting: result 1 turns the WeChat switch on, and any other
 * result leaves the switch as it is.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils;

class AccountSettingActivity$5 implements CommLinUtils.HttpCallBackCode {
	final AccountSettingActivity owner;

	AccountSettingActivity$5(AccountSettingActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onResult(int result) {
		if(result == 1){
			owner.wechatToggle.setToggleOn();
		}
	}
}
