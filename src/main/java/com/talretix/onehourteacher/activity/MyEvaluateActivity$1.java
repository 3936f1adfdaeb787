/*
 * Callback that the evaluation adapter uses for a comment action. A roll of 0 opens the reply
 * dialog for that laoShiPingJiaId and row position. Any other roll opens PingLunDetailsActivity
 * with request code 3, and an OK result from it reloads page 1.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;

import com.talretix.onehourteacher.interfaces.PingLunCallBack;

class MyEvaluateActivity$1 implements PingLunCallBack {
	final MyEvaluateActivity activity;

	MyEvaluateActivity$1(MyEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommentResult(int roll, String laoShiPingJiaId, int position) {
		if(roll == 0) {
			this.activity.showReplyDialog(laoShiPingJiaId, position);
		} else {
			this.activity.startActivityForResult(new Intent(this.activity.base, PingLunDetailsActivity.class).putExtra("laoShiPingJiaId", laoShiPingJiaId), 3);
		}

	}
}
