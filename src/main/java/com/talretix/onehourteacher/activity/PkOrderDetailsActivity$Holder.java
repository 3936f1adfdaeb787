/*
 * Holds references to the nine child views of one row layout, which the adapter's getView looks up
 * when it inflates a new row.
 */
package com.talretix.onehourteacher.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.view.CircleImageView;

class PkOrderDetailsActivity$Holder {
   final PkOrderDetailsActivity activity;
 PkOrderDetailsActivity$Holder ( PkOrderDetailsActivity activity) {
this.activity = activity;   
 }
  CircleImageView avatarView;
		TextView nameText;
		TextView contentText;
		TextView statusText;
		TextView priceText;
		TextView dateText;
		TextView countText;
		ImageView statusIcon;
		ImageView arrowIcon;
	}
