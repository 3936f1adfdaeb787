/*
 * Lists records for the logged-in user from a paged endpoint, 20 per page, and fetches a weekly
 * remaining count from a second endpoint, which is handed to the adapter. initView sets up the
 * list and fires both requests. Pull-to-refresh repeats both from page 1, while load-more fetches
 * only the next page of the list. The list callback clears the adapter on refresh and appends on
 * load-more. A failed load-more moves pageNo back so the same page is asked for next time.
 */
package com.talretix.onehourteacher.fragments;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.TuiJianWoAdapter;
import com.talretix.onehourteacher.bean.TuiJianMeBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.xlistviews.XListView;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TuiJianMeFragment extends FragmentLin {

	XListView listView;
	TextView emptyText;
	/**
	 * Filled from the count field of getData2's response (0 if absent) and passed to the adapter
	 * through setCount.
	 */
	int count;
	TuiJianWoAdapter adapter;
	boolean isLoadingMore = false;
	/** 当前页 */
	int pageNo = 1;
	List<TuiJianMeBean> beanList = new ArrayList<TuiJianMeBean>();

	@Override
	protected int getLayoutId() {
		return R.layout.xlistview;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		Log.d("setUserVisibleHint", "    TuiJianMeFragment");
		listView = (XListView) rootView.findViewById(R.id.wode_zhaopingxinxi_activity_xlistView);
		emptyText = (TextView) rootView.findViewById(R.id.wodetuijian_empty_text);
		emptyText.setVisibility(View.GONE);
		// Load-more is enabled only after a response returns a full page of 20.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(refreshListener);
		adapter = new TuiJianWoAdapter(getActivity());
		listView.setAdapter(adapter);
		getData();// 数据
		getData2();// 剩余红包数
	}

	final void getData() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("dangQianYeMa", pageNo);
		params.put("meiYeShuLiang", 20);
		Log.d("推荐   ", "http://203.0.113.10:8080/onehour_gateway/tuiJianWoDeLieBiao?" + params.toString());
		CommLinUtils.requestList(getActivity(), "http://203.0.113.10:8080/onehour_gateway/tuiJianWoDeLieBiao", params,
				new HttpListCallBack() {

					@Override
					public void onSuccess(JSONArray arg0) {
						// Clearing happens only on refresh, so a load-more response is added after
						// the rows already shown.
						if (!isLoadingMore) {
							adapter.clearList();
						}
						// For example, 20 items keeps load-more available, while 12 items marks
						// the last page and turns it off.
						if (arg0.length() < 20) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
						beanList = new ArrayList<TuiJianMeBean>();
						for (int i = 0; i < arg0.length(); i++) {
							TuiJianMeBean item = GsonUtils.fromJson(arg0.optJSONObject(i).toString(),
									TuiJianMeBean.class);
							beanList.add(item);
						}
						adapter.addAll(beanList);
						finishLoading();
					}

					@Override
					public void onFailure() {
						// This undoes the increment from onLoadMore, so a retry requests the same
						// page.
						if (isLoadingMore)
							pageNo--;
						finishLoading();
					}

					void finishLoading() {
						if (isLoadingMore)
							listView.stopLoadMore();
						else
							listView.stopRefresh();
					}
				});
	}

	/**
	 * The remaining count does not depend on paging, so only initView and onRefresh call this, not
	 * onLoadMore.
	 */
	final void getData2() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		Log.d("剩余红包   ",
				"http://203.0.113.10:8080/onehour_gateway/huoQuBenZhouShengYuHongBaoShu?" + params.toString());
		CommLinUtils.requestJsonConditional(getActivity(),
				"http://203.0.113.10:8080/onehour_gateway/huoQuBenZhouShengYuHongBaoShu", params, isLoadingMore,
				new HttpCallBack() {

					@Override
					public void onSuccess(JSONObject arg0) {
						arg0.optInt("code");
						arg0.optString("message");
						// optInt gives 0 when count is missing, so the adapter then shows zero.
						count = arg0.optInt("count");
						adapter.setCount(count);
					}

					@Override
					public void onFailure() {
					}
				});
	}

	// 刷新
	private XListView.IXListViewListener refreshListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			isLoadingMore = false;
			pageNo = 1;
			getData();
			// Refresh updates the count too, which keeps it current alongside page 1.
			getData2();
		}

		@Override
		public void onLoadMore() {
			isLoadingMore = true;
			pageNo++;
			getData();
		}
	};
}
