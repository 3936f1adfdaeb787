/*
 * ShareSDK listener for the bind flow: on a completed authorization it passes the platform to a
 * runnable posted to the UI thread, since the callback may arrive on another thread. Errors and
 * cancels are ignored.
 */
package com.talretix.onehourteacher.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class AccountSettingActivity$2 implements PlatformActionListener {
	final AccountSettingActivity owner;

	AccountSettingActivity$2(AccountSettingActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
	}

	@Override
	public void onComplete(final Platform platform, int action,
			HashMap<String, Object> result) {
		owner.runOnUiThread(new AccountSettingActivity$2$1(this, platform));
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
