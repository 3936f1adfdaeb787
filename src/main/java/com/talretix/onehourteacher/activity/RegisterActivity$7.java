/*
 * Handles the reply to an SMS code request and chooses the next step from its numeric code. 1
 * records the request time on the app object and starts a 60-second countdown that ticks each
 * second. -5 shows the reset dialog when teacherId is set, and otherwise asks for a different
 * number. -10 opens the captcha dialog, and any other code shows the server message.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

import org.json.JSONObject;

class RegisterActivity$7 implements CommLinUtils.HttpCallBack {

	final RegisterActivity activity;

	@Override
	public void onSuccess(JSONObject object) {
		int result = object.optInt("code");
		// Enabled first so that every branch leaves the button usable. On success, the countdown's
		// ticks disable it again.
		activity.sendCodeButton.setEnabled(true);
		if (result == 1) {// 验证码发送成功

			MyApp.getInstance().lastRequestTime = System.currentTimeMillis();
			activity.countDownTimer = new RegisterActivity$7$1(this, 60000L, 1000L);
			activity.countDownTimer.start();
		} else {
			if (result == -5) {// 手机号码已注册
				activity.sendCodeButton.setText("获取验证码");
				activity.sendCodeButton
						.setTextColor(activity.getResources().getColor(R.color.base));
				if (!StringUtils.isEmpty(activity.teacherId)) {
					activity.existingAccountDialog = activity.dialogBuilder.show();

				} else {
					ToolLinlUtils.showToast(activity.app,object.optString("message")+"，请输入新的手机号码后可以点击获取验证码");
				}
			} else if (result == -10) {// 加载验证码
				activity.showCaptchaDialog();
			} else {
				activity.sendCodeButton.setEnabled(true);
				activity.showToast(object.optString("message"));
			}
		}
	}

	@Override
	public void onFailure() {
		activity.sendCodeButton.setEnabled(true);
		activity.dismissProgressDialog();
	}

	RegisterActivity$7(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
}
