/*
 * Response handler for loadEvaluations. It parses the page into the activity's pingLunBean and
 * fills in the score, the three rating bars and the four tab counts. It then replaces or extends
 * the adapter list depending on loadingMore. Both the success path and the failure path dismiss
 * the progress dialog and end by stopping the matching list indicator.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.bean.PingLunBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.StringLinUtils;

import org.json.JSONObject;

class MyEvaluateActivity$8 implements CommLinUtils.HttpListCallBackItem {
	final MyEvaluateActivity activity;

	MyEvaluateActivity$8(MyEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		this.activity.dismissProgressDialog();
		// A failed load-more gives back the page that onLoadMore advanced, so the next attempt
		// asks for the same page.
		if(this.activity.loadingMore) {
			this.activity.pageNumber--;
		}
		this.refreshListView();
	}

	/**
	 * Stops the indicator that matches the request in progress, using loadingMore to tell which
	 * one.
	 */
	void refreshListView() {
		if(this.activity.loadingMore) {
			this.activity.evaluateListView.stopLoadMore();
		} else {
			this.activity.evaluateListView.stopRefresh();
		}

	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		this.activity.dismissProgressDialog();
		this.activity.pingLunBean = GsonUtils.fromJson(jsonObject.toString(), PingLunBean.class);
		// A page shorter than the 20 rows requested is treated as the last one. With 7 rows
		// pull-up loading turns off; with 20 it stays on.
		if(this.activity.pingLunBean.getPingLunList().size() < 20) {
			this.activity.evaluateListView.setPullLoadEnable(false);
		} else {
			this.activity.evaluateListView.setPullLoadEnable(true);
		}

		// The score is rounded to one decimal before "分" is appended.
		this.activity.evaluateTvPingJiaFenShu.setText(StringLinUtils.roundToOneDecimal("" + this.activity.pingLunBean.getPingJiaFenShu()) + "分");
		this.activity.ratingBarMiaosu.setRating(((float)this.activity.pingLunBean.getMiaoShuXiangFuPingJia()));
		this.activity.ratingBarJiaoxue.setRating(((float)this.activity.pingLunBean.getJiaoXueTaiDuPingJia()));
		this.activity.ratingBarXiangying.setRating(((float)this.activity.pingLunBean.getXiangYingSuDuPingJia()));
		this.activity.tvAllPinglunAll.setText("全部(" + this.activity.pingLunBean.getZongPingJiaShu() + ")");
		this.activity.tvHaoPingShu.setText("好评(" + this.activity.pingLunBean.getHaoPingShu() + ")");
		this.activity.tvZhongPingShu.setText("中评(" + this.activity.pingLunBean.getZhongPingShu() + ")");
		this.activity.tvChaPingShu.setText("差评(" + this.activity.pingLunBean.getChaPingShu() + ")");
		// A load-more appends rows. Any other load replaces the list and scrolls back to the first
		// row when the list is not empty.
		if(this.activity.loadingMore) {
			this.activity.evaluateAdapter.addAll(this.activity.pingLunBean.getPingLunList());
		} else {
			this.activity.evaluateAdapter.setList(this.activity.pingLunBean.getPingLunList());
			if(this.activity.pingLunBean.getPingLunList().size() > 0) {
				this.activity.evaluateListView.setSelection(0);
			}
		}

		this.refreshListView();
	}
}
