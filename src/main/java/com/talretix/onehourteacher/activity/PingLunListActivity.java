/*
 * Lists rows for the logged-in user and picks one of two server queries from the "type" extra.
 * Type 0 pages through results 20 at a time with loadMoreComments, keying each later page by the
 * last row's time. Any other type loads a single latest list. The top-bar action clears the list
 * on the server, and tapping a row opens a detail screen whose RESULT_OK is forwarded to this
 * screen's caller.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.PingLunLieBiaoAdapter;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.xlistviews.XListView;
import com.loopj.android.http.RequestParams;

public class PingLunListActivity extends BaseActivity {

	/**
	 * Package-visible so the callback classes can change its footer text and load-more state.
	 */
	XListView listView;
	PingLunLieBiaoAdapter adapter;

	/**
	 * 0 selects paged mode and any other value selects the single latest list. initView reads it.
	 */
	int listType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ping_lun_list);

	}

	@Override
	protected void initView() {
		listView = (XListView) findViewById(2131493224);
		adapter = new PingLunLieBiaoAdapter(base);
		listView.setAdapter(adapter);
		// Load-more stays off until a reply shows that rows exist, and refresh is never offered.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(listViewListener);
		listView.setOnItemClickListener(new PingLunListActivity$1(this));
		if (listType == 0) {
			setTitleText("评论列表");
			// An empty time leaves out pingLunShiJian, so the first page is requested without a
			// cursor.
			loadMoreComments("");
		} else {
			setTitleText("消息");
			getZuiXinList();
		}

		setEventText("清空");

	}

	private XListView.IXListViewListener listViewListener = new PingLunListActivity$2(this);

	/**
	 * 最新评价
	 */
	private void getZuiXinList() {
		MyApp.getInstance().finishAllIfNotLoggedIn();

		final RequestParams params = new RequestParams();

		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());

		Log.d(">>>>>>>>>>", "http://203.0.113.10:8080/onehour_gateway/laoShiChaKanZuiXinPingLun?" + params.toString());
		CommLinUtils.requestJson(this, "http://203.0.113.10:8080/onehour_gateway/laoShiChaKanZuiXinPingLun", params,
				new PingLunListActivity$3(this));
	}

	/**
	 * 继续加载评价
	 */
	final void loadMoreComments(final String time) {
		MyApp.getInstance().finishAllIfNotLoggedIn();

		final RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		// PingLunListActivity$4 compares each reply's length with this page size of 20 to detect
		// the last page.
		params.put("meiYeShuLiang", 20);
		if (!StringUtils.isEmpty(time)) {
			params.put("pingLunShiJian", time);
		}
		Log.d(">>>>>>>>>>更多评论：", "http://203.0.113.10:8080/onehour_gateway/laoShiChaKanGengDuoPingJia?" + params.toString());
		CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/laoShiChaKanGengDuoPingJia", params, false,
				new PingLunListActivity$4(this));

	}

	/**
	 * 清空消息列表
	 */
	private void getQingKongList() {

		showProgressDialog();

		final RequestParams params = new RequestParams();

		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("leiXing", 0);

		CommLinUtils.requestJson(this, "http://203.0.113.10:8080/onehour_gateway/laoShiQingKongXiaoXi", params,
				new PingLunListActivity$5(this));
	}

	@Override
	protected void initData() {
		listType = getIntent().getIntExtra("type", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_Top_Event:

			// The clear request is sent only when rows are shown. A null or empty list only shows
			// a toast.
			if (adapter.getList() == null || adapter.getList().size() == 0) {
				showToast("无消息");
			} else {
				getQingKongList();
			}

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 comes from the row-tap handler, and a confirmed result there is passed up
		// to this screen's caller.
		if (resultCode == RESULT_OK && requestCode == 2) {
			setResult(RESULT_OK);
		}
	}

}
