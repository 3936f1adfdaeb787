/*
 * Lists the records the logged-in user created, from a paged endpoint at 20 rows per page. Unlike
 * TuiJianMeFragment, initView only sets up the list; onResume resets to page 1 and loads, so the
 * list reloads each time the fragment resumes. Pull-to-refresh clears and reloads page 1, and
 * load-more appends the next page. A failed load-more moves pageNo back.
 */
package com.talretix.onehourteacher.fragments;

import android.util.Log;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.WoTuiJianAdapter;
import com.talretix.onehourteacher.bean.WoTuiJianBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.xlistviews.XListView;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class WoTuiJianFragment extends FragmentLin {

	XListView listView;
	WoTuiJianAdapter adapter;
	boolean isLoadingMore = false;
	/** 当前页 */
	int pageNo = 1;
	List<WoTuiJianBean> beanList = new ArrayList<WoTuiJianBean>();

	@Override
	protected int getLayoutId() {
		return R.layout.xlistview;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		Log.d("setUserVisibleHint", "    WoTuiJianFragment");
		listView = (XListView) rootView.findViewById(R.id.wode_zhaopingxinxi_activity_xlistView);
		// Load-more stays off until a response returns a full page of 20 rows.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(refreshListener);
		adapter = new WoTuiJianAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	final void getData() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("dangQianYeMa", pageNo);
		params.put("meiYeShuLiang", 20);
		Log.d("推荐   ", "http://203.0.113.10:8080/onehour_gateway/woTuiJianDeLieBiao?" + params.toString());
		CommLinUtils.requestList(getActivity(), "http://203.0.113.10:8080/onehour_gateway/woTuiJianDeLieBiao", params,
				new HttpListCallBack() {

					@Override
					public void onSuccess(JSONArray arg0) {
						// Only a refresh clears the adapter; load-more responses are appended to
						// it.
						if (!isLoadingMore) {
							adapter.clearList();
						}
						// Fewer than 20 rows, for example 5, means no further page, so load-more
						// is switched off.
						if (arg0.length() < 20) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
						beanList = new ArrayList<WoTuiJianBean>();
						for (int i = 0; i < arg0.length(); i++) {
							WoTuiJianBean item = GsonUtils.fromJson(arg0.optJSONObject(i).toString(),
									WoTuiJianBean.class);
							beanList.add(item);
						}
						adapter.addAll(beanList);
						finishLoading();
					}

					@Override
					public void onFailure() {
						// This reverts the increment from onLoadMore, so the next attempt asks for
						// the same page.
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

	// 刷新
	private XListView.IXListViewListener refreshListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			isLoadingMore = false;
			pageNo = 1;
			getData();
		}

		@Override
		public void onLoadMore() {
			isLoadingMore = true;
			pageNo++;
			getData();
		}
	};

	 @Override
    public void onResume() {
        super.onResume();
        // Resetting the flag and page first makes the resume load act as a refresh that replaces
        // the list rather than appending to it.
        isLoadingMore = false;
        pageNo = 1;
        getData();
    }
	
	
}
