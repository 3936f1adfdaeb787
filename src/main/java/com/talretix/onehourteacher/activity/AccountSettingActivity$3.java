/*
 * Finishes logout once the server logout request answers. Only when flag is 1 does it wipe the
 * stored password and login state, log out of the messaging SDK, clear the shared preferences and
 * close every activity through finishAllActivities.
 */
package com.talretix.onehourteacher.activity;

import android.content.SharedPreferences;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;

class AccountSettingActivity$3 implements CommLinUtils.HttpCallBackCode {
	final AccountSettingActivity owner;

	AccountSettingActivity$3(AccountSettingActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onResult(int flag) {
		if (flag == 1) {
			// 清除账户密码
			SharedPreferences preferences = owner.getSharedPreferences(
					"loginInfo", 0);
			// commit writes synchronously, so the blank password is saved before the activities
			// close.
			preferences.edit().putString("passwordStr", "")
					.commit();
			MyApp application = MyApp.getInstance();
			application.clearLogin();

			MyApp.getInstance().logout(true, new AccountSettingActivity$3$1(this));
			MyApp.getInstance().loggedIn = false;
			SharedPreferencesUtils
					.clear(owner.base);
			SharedPreferencesUtils.putBoolean(
					owner.base, "is_zidonglan", false);
			SharedPreferencesUtils
					.putString(owner.base, "passwordstr", null);
			MyApp.getInstance().finishAllActivities();
		}
	}
}
