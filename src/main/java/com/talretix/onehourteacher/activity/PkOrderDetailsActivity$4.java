/*
 * Updates only the paging state and schedules the handler to end the animation 1500 ms later. No
 * data is requested here.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.xlistviews.XListView;

class PkOrderDetailsActivity$4 implements XListView.IXListViewListener {
   final PkOrderDetailsActivity activity;
 PkOrderDetailsActivity$4 ( PkOrderDetailsActivity activity) {
this.activity = activity;   
 }
  @Override
		public void onRefresh() {
			activity.loadingMore = false;
			// Refresh resets the page count. For example, after two load-mores pageIndex goes from
			// 3 back to 1.
			activity.pageIndex = 1;
			activity.handler.sendEmptyMessageDelayed(1, 1500);
		}

		@Override
		public void onLoadMore() {
			activity.loadingMore = true;
			activity.pageIndex += 1;
			activity.handler.sendEmptyMessageDelayed(2, 1500);
		}
	}
