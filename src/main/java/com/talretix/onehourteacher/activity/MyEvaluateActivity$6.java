/*
 * Pull listener for evaluateListView. A refresh goes back to page 1 in replace mode, and a
 * load-more moves pageNumber forward in append mode. Both then call loadEvaluations, whose
 * callback reads loadingMore.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.xlistviews.XListView;

class MyEvaluateActivity$6 implements XListView.IXListViewListener {
	final MyEvaluateActivity activity;

	MyEvaluateActivity$6(MyEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.loadingMore = false;
		this.activity.pageNumber=1;
		this.activity.loadEvaluations();

	}

	@Override
	public void onLoadMore() {
		this.activity.loadingMore = true;
		this.activity.pageNumber++;
		this.activity.loadEvaluations();
	}
}
