/*
 * Handler for the menu dialog's liantrl_pinglun view. It only dismisses menuDialog, with no
 * navigation and no reload.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

class MyEvaluateActivity$3 implements View.OnClickListener {
	final MyEvaluateActivity activity;

	MyEvaluateActivity$3(MyEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.menuDialog.dismiss();
	}
}
