/*
 * Handler for the ll_chakan_pinglun row of the menu dialog. It closes the dialog and opens
 * PingLunListActivity with request code 1, and an OK result from that screen reloads the
 * evaluations from page 1.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;

class MyEvaluateActivity$2 implements View.OnClickListener {
	final MyEvaluateActivity activity;

	MyEvaluateActivity$2(MyEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.menuDialog.dismiss();
		this.activity.startActivityForResult(new Intent(this.activity.base, PingLunListActivity.class), 1);
	}
}
