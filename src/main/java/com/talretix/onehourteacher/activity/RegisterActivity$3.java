/*
 * Flips the agreement check's selected state on each tap. The listener is attached to agreeCheck,
 * so the clicked view is that same image.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;
import android.widget.ImageView;

class RegisterActivity$3 implements View.OnClickListener {

	final RegisterActivity activity;

	@Override
	public void onClick(View v) {
		ImageView imageView = (ImageView) v;
		if (imageView.isSelected()) {
			activity.agreeCheck.setSelected(false);
		} else {
			activity.agreeCheck.setSelected(true);
		}
	}

	RegisterActivity$3(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
}
