/*
 * Positive button of the already-registered dialog. It marks the flow as a password reset, closes
 * the dialog, disables the send button and requests an SMS code with no captcha and the reset flag
 * set.
 */
package com.talretix.onehourteacher.activity;

import android.content.DialogInterface;

class RegisterActivity$4 implements DialogInterface.OnClickListener {
	final RegisterActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.resetPassword = true;
		activity.existingAccountDialog.dismiss();
		activity.sendCodeButton.setEnabled(false);
		activity.requestSmsCode(
				activity.phoneEdit.getText().toString().trim(), "", activity.resetPassword);
	}

	RegisterActivity$4(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
}
