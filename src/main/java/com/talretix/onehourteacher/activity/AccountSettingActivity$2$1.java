/*
 * Runs on the UI thread after the chosen platform has authorized the user. It posts the app user
 * id, the platform's user id and thirdPartyType to the bind endpoint. AccountSettingActivity$2$1$1
 * handles the reply and reaches the activity through listener.owner.
 */
package com.talretix.onehourteacher.activity;

import cn.sharesdk.framework.Platform;

import com.talretix.onehourteacher.utils.CommLinUtils;
import com.loopj.android.http.RequestParams;

class AccountSettingActivity$2$1 implements Runnable {
	final AccountSettingActivity$2 listener;
	final Platform platform;

	AccountSettingActivity$2$1(AccountSettingActivity$2 actionListener, Platform authorizedPlatform)
	{
		listener = actionListener;
		platform = authorizedPlatform;
	}

	@Override
	public void run() {
		// The account was removed in onClick before showUser, so this id belongs to the account
		// just authorized.
		String userId = platform.getDb().getUserId();
		System.out.println("userId:" + userId);

		// yongHuId ：用户id
		// yingSheId: 从第三方得到的id
		// diSanFangLeiXing：第三方类型 1：微信 2：qq
		RequestParams params = new RequestParams();
		params.put("yongHuId",listener.owner.application.getLoginUser().getYongHuId());
		params.put("yingSheId",userId);
		params.put("diSanFangLeiXing",listener.owner.thirdPartyType);
		CommLinUtils.requestJson(listener.owner.base,
				"http://203.0.113.1:8080/onehour_gateway/bangDingDiSanFang",
				params, new AccountSettingActivity$2$1$1(this));
	}
}
