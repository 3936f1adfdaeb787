/*
 * Touch handler for the full-screen sample-image popup: lifting a finger anywhere on it dismisses
 * the popup.
 */
package com.talretix.onehourteacher.activity;

import android.view.MotionEvent;
import android.view.View;

class IDCardCertificationActivity$6 implements View.OnTouchListener {
	final IDCardCertificationActivity activity;

	IDCardCertificationActivity$6(IDCardCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_UP) {
			activity.maskPopup.dismiss();
		}
		// Returning true consumes every touch on the overlay, including down and move events, so
		// none is handled further.
		return true;
	}
}
