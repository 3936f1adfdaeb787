/*
 * Restores the downward arrow image when the filter popup closes, undoing the upward image that
 * PkOrderDetailsActivity.onClick sets when it shows the popup.
 */
package com.talretix.onehourteacher.activity;

import android.widget.PopupWindow;

import com.talretix.onehourteacher.R;

class PkOrderDetailsActivity$1 implements PopupWindow.OnDismissListener{
   final PkOrderDetailsActivity activity;
 PkOrderDetailsActivity$1 ( PkOrderDetailsActivity activity) {
this.activity = activity;   
 }
  @Override
			public void onDismiss() {
				activity.arrowImage.setBackground(activity.getResources().getDrawable(R.drawable.popup_downward_img));
			}
		}
