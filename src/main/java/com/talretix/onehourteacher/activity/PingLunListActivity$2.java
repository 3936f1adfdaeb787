/*
 * Paging listener for the XListView: pull-to-refresh does nothing, and load-more asks the server
 * for the page that follows the last row already loaded.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.PingLunLieBiaoBean;
import com.talretix.onehourteacher.xlistviews.XListView;

class PingLunListActivity$2 implements XListView.IXListViewListener {
   final PingLunListActivity activity;
 PingLunListActivity$2 ( PingLunListActivity activity) {
this.activity = activity;   
 }
  @Override
		public void onRefresh() {
		}

		@Override
		public void onLoadMore() {
			// Load-more is switched on only after a non-empty page has arrived, so a last row
			// exists here; its getChuangJianShiJian value, turned into a string, becomes the
			// cursor for the next request.
			PingLunLieBiaoBean.ListBean item = (PingLunLieBiaoBean.ListBean) activity.adapter.getItem(activity.adapter.getList().size() - 1);
			activity.loadMoreComments(item.getChuangJianShiJian() + "");
		}
		}
