package com.talretix.onehourteacher.amin;

import android.app.Activity;

import com.talretix.onehourteacher.R;

/**
 * Screen transitions: a new screen slides in from the right, a closed one slides out to the right.
 */
public class ActivityAmin {

	/** After startActivity: the new screen slides in over the fading old one. */
	public static void startAnim(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.alpha_exit);
	}

	/** After finish: the closed screen slides out over the returning one. */
	public static void finishAnim(Activity activity) {
		activity.overridePendingTransition(R.anim.alpha_enter, R.anim.slide_out_right);
	}
}
