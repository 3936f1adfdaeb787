/*
 * Keeps a row's address text and select icon so that recycled rows can skip findViewById; it also
 * keeps a reference to the activity.
 */
package com.talretix.onehourteacher.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ShouKeAddressHolder {
	final ShouKeAddressActivity activity;
	TextView addressText;
	ImageView selectIcon;

	ShouKeAddressHolder(ShouKeAddressActivity activity_) {
		activity = activity_;
	}
}
