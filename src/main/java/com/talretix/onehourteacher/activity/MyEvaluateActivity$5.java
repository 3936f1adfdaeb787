/*
 * Cancel handler for the reply dialog. It dismisses replyDialog, which drops the typed text
 * without sending anything.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

class MyEvaluateActivity$5 implements View.OnClickListener {
	final MyEvaluateActivity activity;

	MyEvaluateActivity$5(MyEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.replyDialog.dismiss();
	}
}
