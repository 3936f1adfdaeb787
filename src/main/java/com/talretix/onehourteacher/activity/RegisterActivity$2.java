/*
 * Countdown used when the screen opens within a minute of the last code request. On each tick it
 * keeps the send-code button disabled and shows the seconds left. When it ends, the button gets
 * its retry label and base color back and is enabled again.
 */
package com.talretix.onehourteacher.activity;

import android.os.CountDownTimer;

import com.talretix.onehourteacher.R;

class RegisterActivity$2 extends CountDownTimer {

	final RegisterActivity activity;

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 45,800 ms left shows as 45.
		int time = (int) (millisUntilFinished / 1000);
		activity.sendCodeButton.setText((new StringBuilder()).append("").append(time)
				.toString());
		activity.sendCodeButton.setEnabled(false);
		activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.pressed));
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setText("重新获取");
		activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.base));
		activity.sendCodeButton.setEnabled(true);
	}

	RegisterActivity$2(RegisterActivity registerActivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = registerActivity;
	}
}
