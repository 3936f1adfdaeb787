/*
 * Builds the swipe menu for each row: a single item, 40dp wide, with a delete icon. Clicks on it
 * go to ShouKeAddressMenuItemClickListener.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenu;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuCreator;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuItem;
import com.talretix.onehourteacher.utils.BitmapLinUtils;

class ShouKeAddressMenuCreator implements SwipeMenuCreator {
	final ShouKeAddressActivity activity;

	ShouKeAddressMenuCreator(ShouKeAddressActivity activity_) {
		activity = activity_;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem openItem = new SwipeMenuItem(activity.getApplicationContext());
		// set item width
		openItem.setWidth(BitmapLinUtils.dip2px(activity.base, 40.0F));
		// set a icon
		openItem.setIcon(R.drawable.xiala_shanchu1);
		// add to menu
		menu.addMenuItem(openItem);
	}
}
