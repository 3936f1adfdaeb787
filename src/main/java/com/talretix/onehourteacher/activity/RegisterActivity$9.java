/*
 * Callback for the captcha picture request. It puts the bitmap into the image view stored by the
 * last tap, if there is one. On failure it re-enables the send button.
 */
package com.talretix.onehourteacher.activity;

import android.graphics.Bitmap;

import com.talretix.onehourteacher.utils.CommLinUtils;

/** 获取验证码图片 */
class RegisterActivity$9 implements CommLinUtils.HttpCallBackBitmap {

	final RegisterActivity activity;

	@Override
	public void onSuccess(Bitmap bitmap) {
		if (activity.captchaImage != null)
			activity.captchaImage.setImageBitmap(bitmap);
	}

	@Override
	public void onFailure() {
		activity.sendCodeButton.setEnabled(true);
	}

	RegisterActivity$9(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
}
