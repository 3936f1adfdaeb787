/*
 * On a swipe-menu click, opens a confirmation dialog. Its positive button gets a
 * ShouKeAddressDeleteClickListener bound to the row position, and the negative button has no
 * listener, so it only closes the dialog. The shown dialog is stored in a field so the delete
 * listener can dismiss it.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;

import com.talretix.onehourteacher.swipemenulistview.SwipeMenu;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;

class ShouKeAddressMenuItemClickListener implements OnMenuItemClickListener {

	final ShouKeAddressActivity activity;
	AlertDialog dialog;

	ShouKeAddressMenuItemClickListener(ShouKeAddressActivity activity_) {
		activity = activity_;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity.base);
		builder.setMessage("是否删除该授课地址?");
		builder.setPositiveButton("确定", new ShouKeAddressDeleteClickListener(this, position));
		String temp = "取消";
		builder.setNegativeButton(temp, null);
		// Each click overwrites the field, so it always holds the most recently shown dialog.
		dialog = builder.show();

		return false;
	}

}
