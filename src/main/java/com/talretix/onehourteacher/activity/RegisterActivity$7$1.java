/*
 * Countdown started when an SMS code request succeeds. Each tick disables the send button and
 * shows the whole seconds left. When it finishes, it restores the button's retry label and base
 * color and enables it again.
 */
package com.talretix.onehourteacher.activity;

import android.os.CountDownTimer;

import com.talretix.onehourteacher.R;

class RegisterActivity$7$1 extends CountDownTimer {

	final RegisterActivity$7 callback;

	@Override
	public void onTick(long millisUntilFinished) {
		// Example: 59,999 ms left truncates to 59.
		int time = (int) (millisUntilFinished / 1000L);
		callback.activity.sendCodeButton.setText((new StringBuilder()).append("")
				.append(time).toString());
		callback.activity.sendCodeButton.setEnabled(false);
		callback.activity.sendCodeButton.setTextColor(callback.activity.getResources().getColor(
				R.color.pressed));
	}

	@Override
	public void onFinish() {
		callback.activity.sendCodeButton.setText("重新获取");
		callback.activity.sendCodeButton.setTextColor(callback.activity.getResources().getColor(
				R.color.base));
		callback.activity.sendCodeButton.setEnabled(true);
	}

	RegisterActivity$7$1(RegisterActivity$7 httpCallback, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		callback = httpCallback;
	}
}
