/*
 * Negative button of the already-registered dialog. It clears the reset flag, closes the dialog
 * and re-enables the send button.
 */
package com.talretix.onehourteacher.activity;

import android.content.DialogInterface;

class RegisterActivity$5 implements DialogInterface.OnClickListener {

	final RegisterActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendCodeButton.setEnabled(true);
		activity.resetPassword = false;
		activity.existingAccountDialog.dismiss();
	}

	RegisterActivity$5(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
}
