/*
 * Lists the logged-in user's trade records page by page, ten per request, in an XListView.
 * Pull-to-refresh resets to page one and pull-to-load-more fetches the next page. getData reads
 * the shared pageIndex and loadingMore flags set by the listener to decide whether results replace
 * or extend the adapter, and a failed load-more steps the page back. Tapping a row opens
 * TradeDetailsActivity with the record's fields as extras. Two date pickers fill the start and end
 * fields that the screen button checks.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.TradeJiLuBean;
import com.talretix.onehourteacher.pickerview.popwindow.DatePickerPopWin;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DateLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.xlistviews.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeJiluActivity extends BaseActivity {

	private TextView startTimeView;
	private TextView endTimeView;
	XListView listView;
	TradeJiluActivity$MyAdapter adapter;
	List<TradeJiLuBean> records = new ArrayList<>();
	/**
	 * One-based page number sent as dangQianYeMa; it is incremented before a load-more request and
	 * stepped back if that request fails.
	 */
	int pageIndex = 1;
	/**
	 * True while the pending request is a load-more, so the callback appends rather than replaces
	 * and stops the matching spinner.
	 */
	boolean loadingMore = false;
	private String startTime;
	private String endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_jilu);
		setTitleText("交易记录");
	}

	@Override
	protected void initView() {
		startTimeView = (TextView) findViewById(R.id.txt_start_time);
		endTimeView = (TextView) findViewById(R.id.txt_end_time);
		listView = (XListView) findViewById(R.id.listview);

		findViewById(R.id.layout_start_time).setOnClickListener(this);
		findViewById(R.id.layout_end_time).setOnClickListener(this);
		findViewById(R.id.btn_screen).setOnClickListener(this);
		// Both pull gestures start disabled. The first successful response enables refresh and, on
		// a full page, load-more.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(refreshListener);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				TradeJiLuBean item = (TradeJiLuBean) parent.getAdapter().getItem(position);

				Intent intent = new Intent(base, TradeDetailsActivity.class);

				// The extra keys match the ones TradeDetailsActivity reads in its initData.
				intent.putExtra("price", item.getJinQian());
				intent.putExtra("name", item.getCaoZuoLeiXingStr());
				intent.putExtra("data", item.getCaoZuoRiQiStr());
				intent.putExtra("order", item.getJiaoYiHao());
				intent.putExtra("beizhu", item.getShuoMing());
				startActivity(intent);

			}
		});

		adapter = new TradeJiluActivity$MyAdapter(TradeJiluActivity.this, base);
		listView.setAdapter(adapter);
		// The first page loads as soon as the views are set up, with loadingMore false, so it
		// replaces any list content.
		getData();
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_start_time:
			pickDate(startTimeView);
			break;
		case R.id.layout_end_time:
			pickDate(endTimeView);
			break;
		case R.id.btn_screen:
			startTime = startTimeView.getText().toString();
			endTime = endTimeView.getText().toString();
			if (StringUtils.isEmpty(startTime)) {
				showToast("请选择开始时间");
			} else if (StringUtils.isEmpty(endTime)) {
				showToast("请选择结束时间");
			} else {
				// The end date is passed first and checked against the start date. Only when that
				// check fails are both dates echoed in a toast.
				if (DateLinUtils.isBefore(endTime, startTime)) {
					showToast("结束时间大于等于开始时间");
				} else {
					showToast(startTime + "    " + endTime);
				}
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Opens a date picker popup and writes the chosen date's description into the given field, so
	 * the same method serves both the start field and the end field.
	 */
	private void pickDate(final TextView view) {
		new DatePickerPopWin.Builder(base, new DatePickerPopWin.OnDatePickedListener() {
			@Override
			public void onDatePicked(int year, int month, int day, String dateDesc) {
				view.setText(dateDesc);
			}
		}).textConfirm("确定").textCancel("取消").btnTextSize(16).viewTextSize(25).colorCancel(Color.parseColor("#666666"))
				.colorConfirm(Color.parseColor("#05be13")).minYear(1990)
				.maxYear(2550).selectedDate("2016-01-01").build().showPopWin(base);
	}

	private XListView.IXListViewListener refreshListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// A refresh always returns to page one and turns load-more off until the response
			// shows whether a full page came back.
			loadingMore = false;
			pageIndex = 1;
			listView.setPullLoadEnable(false);
			getData();
		}

		@Override
		public void onLoadMore() {
			loadingMore = true;
			pageIndex++;
			getData();
		}
	};

	final void getData() {
		RequestParams rp = new RequestParams();
		rp.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		rp.put("jiaoYiLeiXing", 0);
		rp.put("caoZuoLeiXing", 0);
		rp.put("dangQianYeMa", pageIndex);
		rp.put("meiYeShuLiang", 10);
		CommLinUtils.requestList(base, "http://203.0.113.10:8080/onehour_gateway/jiaoYiJiLu", rp,
				new CommLinUtils.HttpListCallBack() {

			@Override
			public void onSuccess(JSONArray array) {

				// On the first page or a refresh, the old rows are cleared before the new page is
				// set.
				if (!loadingMore) {
					adapter.clearList();
					if (array.length() == 0) {
					}
				}
				// Refresh is enabled after any success. With a page size of 10, 7 rows mean the
				// last page and turn load-more off, while exactly 10 rows keep it on, so a further
				// request may return an empty page.
				listView.setPullRefreshEnable(true);

				// a full page means more pages may follow
				if (array.length() < 10) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}

				// Each page is parsed into a fresh list through Gson, one bean per JSON object in
				// the array.
				records = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					TradeJiLuBean record = GsonUtils.fromJson(obj.toString(), TradeJiLuBean.class);
					records.add(record);
				}

				if (loadingMore) {
					adapter.addAll(records);
				} else {
					adapter.setList(records);
				}
				stopLoading();
			}

			@Override
			public void onFailure() {
				if (loadingMore) {
					// A failed load-more steps pageIndex back so the next pull asks for the same
					// page again.
					pageIndex--;
				}
				stopLoading();
			}

			// Stops whichever spinner the request started, chosen by the same loadingMore flag.
			void stopLoading() {
				if (loadingMore) {
					listView.stopLoadMore();
				} else {
					listView.stopRefresh();
				}
			}
		});

	}

}
