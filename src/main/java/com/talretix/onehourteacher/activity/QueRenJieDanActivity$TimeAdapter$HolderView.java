/*
 * Caches a row's date text, time text and icon views, so the adapter can rebind a recycled row
 * without looking them up again.
 */
package com.talretix.onehourteacher.activity;

import android.widget.ImageView;
import android.widget.TextView;

class QueRenJieDanActivity$TimeAdapter$HolderView {

	TextView dateText, timeText;
	ImageView icon;
	final QueRenJieDanActivity$TimeAdapter adapter;

	QueRenJieDanActivity$TimeAdapter$HolderView(QueRenJieDanActivity$TimeAdapter timeAdapter) {
		adapter = timeAdapter;
	}
}
