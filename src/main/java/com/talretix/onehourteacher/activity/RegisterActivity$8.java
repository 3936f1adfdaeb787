/*
 * Callbacks from the captcha dialog. A verified entry stores the dialog and the code, disables the
 * send button, repeats the SMS code request with that captcha and the current reset flag, then
 * closes the dialog. Tapping the image stores that view, fetches a new picture and clears the
 * stored code.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.widget.ImageView;

import com.talretix.onehourteacher.interfaces.OnYanZhengDialogCallBack;

/** 获取验证码 */
class RegisterActivity$8 implements OnYanZhengDialogCallBack {

	final RegisterActivity activity;

	@Override
	public void onVerifyResult(AlertDialog ad, String resultCode) {
		activity.captchaDialog = ad;
		activity.captchaCode = resultCode;
		activity.sendCodeButton.setEnabled(false);
		activity.requestSmsCode(
				activity.phoneEdit.getText().toString().trim(), activity.captchaCode, activity.resetPassword);
		activity.captchaDialog.dismiss();
	}

	@Override
	public void onConfirm() {
		
	}

	@Override
	public void onImageClick(ImageView img) {
		activity.captchaImage = img;
		activity.getYzmBitmap();
		activity.captchaCode = "";
	}

	RegisterActivity$8(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
}
