/*
 * Callback for the registration request. It pulls code and message out of the reply and posts them
 * to the UI thread. A failed request only removes the progress dialog.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils;

import org.json.JSONObject;

class RegisterActivity$6 implements CommLinUtils.HttpCallBack {
	final RegisterActivity activity;

	@Override
	public void onSuccess(JSONObject object) {
		String code = object.optString("code");
		String message = object.optString("message");

		activity.runOnUiThread(new RegisterActivity$6$1(this, code, message));
	}

	@Override
	public void onFailure() {
		activity.dismissProgressDialog();
	}

	RegisterActivity$6(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
}
