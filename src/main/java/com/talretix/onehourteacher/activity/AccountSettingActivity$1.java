/*
 * Callback for the quit confirmation dialog: cancelling only logs a line, while confirming calls
 * the activity's logout, which sends the server logout request.
 */
package com.talretix.onehourteacher.activity;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.talretix.onehourteacher.utils.SysooLin;

class AccountSettingActivity$1 implements NiftyDialogBuilder.OnNiftyDialogCallBack {
	final AccountSettingActivity owner;

	AccountSettingActivity$1(AccountSettingActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onCancel() {
		SysooLin.print("用户取消退出！");
	}

	@Override
	public void onOk(String msg) {
		owner.logout();
	}
}
