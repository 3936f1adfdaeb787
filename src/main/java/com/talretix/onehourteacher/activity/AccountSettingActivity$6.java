/*
 * Reply handler for the QQ bind setting; it ignores the result, since the QQ switch is turned on
 * before this request is sent.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils;

class AccountSettingActivity$6 implements CommLinUtils.HttpCallBackCode {
	final AccountSettingActivity owner;

	AccountSettingActivity$6(AccountSettingActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onResult(int result) {
	}
}
