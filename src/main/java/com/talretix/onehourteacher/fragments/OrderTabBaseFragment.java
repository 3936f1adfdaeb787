/*
 * Shows one page-by-page list of orders, filtered by a status code that each subclass returns from
 * getOrderStatus, and fetches 20 rows per request. initData caches the status, and initView wires
 * the list, adapter, empty layout and grab button, loads page 1 and registers for EventBus events
 * until onDestroyView. Pull-to-refresh resets pageNo to 1 and replaces the adapter contents, while
 * load-more raises pageNo and appends. A failed load-more moves pageNo back. OrderRefresh events
 * with a matching status either drop one row or reload page 1, and the tab also reloads each time
 * it becomes visible after its first showing.
 */
package com.talretix.onehourteacher.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.OrderActivity;
import com.talretix.onehourteacher.adapter.OrderAdapter;
import com.talretix.onehourteacher.bean.OrderItem;
import com.talretix.onehourteacher.bean.OrderRefresh;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.xlistviews.XListView;
import com.talretix.onehourteacher.xlistviews.XListView.IXListViewListener;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderTabBaseFragment extends FragmentLin {

	XListView listView = null;
	private TextView grabButton, emptyText;
	/**
	 * Sent as dingDanZhuangTai, given to the adapter and compared against OrderRefresh events, so
	 * requests and event filtering always use the subclass's code.
	 */
	private int orderStatus = 0;
	List<OrderItem> orderList = new ArrayList<OrderItem>();
	OrderAdapter adapter = null;
	/**
	 * Set by whichever action started the latest request; the callbacks read it to choose append
	 * or replace, and whether to call stopLoadMore or stopRefresh.
	 */
	boolean isLoadingMore = false;
	/** 当前页 */
	int pageNo = 1;
	RelativeLayout emptyLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
	}

	@Override
	protected int getLayoutId() {
		return R.layout.order_tab_fragment_layout;
	}

	@Override
	protected void initData() {
		orderStatus = getOrderStatus();
	}

	@Override
	protected void initView() {
		grabButton = (TextView) rootView.findViewById(R.id.order_tab_grab_button);
		emptyText = (TextView) rootView.findViewById(R.id.order_tab_empty_text);
		// The grab button and the hint that invites taking orders are shown only when autoLogin is
		// set.
		if (MyApp.getInstance().autoLogin) {
			grabButton.setVisibility(View.VISIBLE);
			emptyText.setText("暂无相关订单,赶紧去接单吧");
		} else {
			grabButton.setVisibility(View.GONE);
			emptyText.setText("暂无相关订单");
		}
		listView = (XListView) rootView.findViewById(R.id.order_tab_fragment_listview);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.order_tab_empty_layout);
		// Load-more stays off until a response brings a full page of 20 rows.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(refreshListener);
		adapter = new OrderAdapter(getActivity(), orderStatus);
		listView.setAdapter(adapter);
		adapter.setList(orderList);
		grabButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((OrderActivity) getActivity()).setResult(Activity.RESULT_OK);
				((OrderActivity) getActivity()).finish();
			}
		});
		getData();
		// Paired with the unregister in onDestroyView, so onEvent only gets OrderRefresh posts
		// while the view exists.
		EventBus.getDefault().register(this);
	}
	
	 @Override
    public void onResume() {
        super.onResume();
    }

	abstract protected int getOrderStatus();
	
	final void getData() {
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		SysooLin.print("laoShiId:" + MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("dangQianYeMa", pageNo);
		// Page size 20 must match the check in onSuccess that decides whether another page may
		// exist.
		params.put("meiYeShuLiang", 20);
		params.put("dingDanZhuangTai", orderStatus);
		SysooLin.print("我的订单     http://203.0.113.10:8080/onehour_gateway/laoShiDingDanLieBiao?"
				+ params.toString());
		CommLinUtils.requestList(getActivity(), "http://203.0.113.10:8080/onehour_gateway/laoShiDingDanLieBiao",
				params, new HttpListCallBack() {
			@Override
			public void onSuccess(JSONArray array) {
				orderList = new ArrayList<OrderItem>();
				for (int i = 0; i < array.length(); i++) {
					OrderItem item = GsonUtils.fromJson(array.optJSONObject(i).toString(), OrderItem.class);
					orderList.add(item);
				}
				// The empty layout is judged only on refresh, so a load-more that returns no rows
				// leaves the earlier rows visible.
				if (!isLoadingMore) {
					if (orderList.size() == 0) {
						emptyLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						emptyLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
				}
				// For example, 20 rows back keeps load-more on, while 7 rows means this was the
				// last page. A last page of exactly 20 is only detected when the next request
				// returns 0 rows.
				if (orderList.size() < 20) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				if (isLoadingMore)
					adapter.addAll(orderList);
				else
					adapter.setList(orderList);
				finishLoading();
				dismissProgressDialog();
			}

			@Override
			public void onFailure() {
				// This rolls back the increment from onLoadMore, so the next pull asks for the
				// same page again; for example, a failed page 3 leaves pageNo at 2.
				if (isLoadingMore)
					pageNo--;
				finishLoading();
				dismissProgressDialog();
			}

			void finishLoading() {
				// Skips touching the list once the host activity is gone or finishing, since the
				// response can arrive after the user leaves.
				if (getActivity() == null || getActivity().isFinishing())
					return;
				if (isLoadingMore)
					listView.stopLoadMore();
				else
					listView.stopRefresh();
			}
		});
	}

	private IXListViewListener refreshListener = new IXListViewListener() {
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

	public void onEvent(OrderRefresh item) {
		// Events for other status tabs are ignored; a delPosition of -1 means reload page 1
		// instead of removing a single row.
		if (item.dingDanZhuangTai == orderStatus) {
			if (item.delPosition != -1) {
				adapter.remove(item.delPosition);
			} else {
				pageNo = 1;
				isLoadingMore = false;
				getData();
			}
		}
	}

	/**
	 * The first visible call only sets this flag, leaving the first load to initView; every later
	 * call reloads page 1.
	 */
	boolean hasLoaded;

	/**
	 * 监听某个fragment是否在当前显示
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Re-read so the status matches this tab before any reload.
			orderStatus = getOrderStatus();
			if (!hasLoaded) {
				hasLoaded = true;
			} else {
				pageNo = 1;
				isLoadingMore = false;
				getData();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
