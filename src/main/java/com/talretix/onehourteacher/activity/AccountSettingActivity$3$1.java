/*
 * Callback for the messaging SDK logout started during app logout; it only logs success or failure
 * and ignores progress, so neither outcome changes app state.
 */
package com.talretix.onehourteacher.activity;

import com.easemob.EMCallBack;
import com.talretix.onehourteacher.utils.SysooLin;

class AccountSettingActivity$3$1 implements EMCallBack {
	final AccountSettingActivity$3 owner;

	AccountSettingActivity$3$1(AccountSettingActivity$3 callBack)
	{
		owner = callBack;
	}

	@Override
	public void onSuccess() {
		SysooLin.print("退出环信成功");
	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onError(int code, String message) {
		SysooLin.print("退出环信失败");
	}
}
