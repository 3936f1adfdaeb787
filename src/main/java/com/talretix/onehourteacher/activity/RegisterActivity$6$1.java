/*
 * Runs on the UI thread with the registration reply's code and message. Code "1" returns the phone
 * and password to the starting activity and closes this screen. Any other code shows the message
 * and removes the progress dialog.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

class RegisterActivity$6$1 implements Runnable {

	final RegisterActivity$6 callback;
	final String code;
	final String message;

	@Override
	public void run() {
		System.out.println((new StringBuilder()).append(
				"code==========").append(code).toString());
		// code comes from optString, so it is a string and not null here.
		if (code.equals("1")) {
			callback.activity.showProgressDialog("完成注册...", false);
			SysooLin.print("一家教注册成功");
			callback.activity.dismissProgressDialog();
			Intent intent = new Intent();
			intent.putExtra("name", callback.activity.phone);
			intent.putExtra("password", callback.activity.password);
			// -1 is Activity.RESULT_OK, so the starting activity receives the name and password
			// extras as a successful result.
			callback.activity.setResult(-1, intent);
			Toast.makeText(
					callback.activity,
					"注册成功",
					0).show();
			callback.activity.finish();
		} else {
			ToolLinlUtils.showToast(callback.activity.app, 
					(new StringBuilder()).append("").append(message).toString());
			SysooLin.print((new StringBuilder())
					.append(message).append("...").toString());
			callback.activity.dismissProgressDialog();
		}
	}

	RegisterActivity$6$1(RegisterActivity$6 httpCallback, String code, String message) {
		callback = httpCallback;
		this.code = code;
		this.message = message;
	}
}
