/*
 * Two-tab list screen whose tab choice decides which detail fields each row shows. setContentView
 * triggers initData, which binds the tabs, list and button and attaches MyAdapter and the
 * listeners. onCreate then adds a title action that opens the withdrawal screen. Tab clicks store
 * currentTab and ask the adapter to redraw, and getView reads currentTab to show or hide the
 * status and remark text. Pull-to-refresh and load-more close at once, and every row click opens
 * the income details screen.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.BrokerItem;
import com.talretix.onehourteacher.xlistviews.XListView;
import com.talretix.onehourteacher.xlistviews.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人管理
 * 
 */
public class BrokerManagerActivity extends BaseActivity {

	private LinearLayout tabLayoutFirst;
	private LinearLayout tabLayoutSecond;
	private TextView tabTextFirst, tabTextSecond;
	private View lineFirst, lineSecond;
	private XListView listView;
	private MyAdapter adapter;
	private Button btnNearClass;
	private List<BrokerItem> items = new ArrayList<BrokerItem>();
	/**
	 * 0 is the first tab and 1 the second; the tab clicks set it and getView reads it.
	 */
	int currentTab = 0; // 当前是哪个标签

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_broker);
		// The title action's clicks arrive in onClick with id ll_Top_Event.
		setEventText("去提现");
		showEvent(true);
		setTitleText("经纪人管理");
	}

	@Override
	protected void initView() {

	}

	/**
	 * Views are bound here rather than in initView; both hooks run inside setContentView, with
	 * initData first.
	 */
	@Override
	protected void initData() {
		tabLayoutFirst = (LinearLayout) findViewById(R.id.tv_one);
		tabLayoutSecond = (LinearLayout) findViewById(R.id.tv_two);
		tabTextFirst = (TextView) findViewById(R.id.ll1);
		tabTextSecond = (TextView) findViewById(R.id.ll2);
		listView = (XListView) findViewById(R.id.lv_l_broker);
		lineFirst = findViewById(R.id.line_one);
		lineSecond = findViewById(R.id.line_two);
		btnNearClass = (Button) findViewById(R.id.bt_near_class);
		tabTextFirst.setSelected(true);
		tabLayoutFirst.setOnClickListener(BrokerManagerActivity.this);
		tabLayoutSecond.setOnClickListener(BrokerManagerActivity.this);
		btnNearClass.setOnClickListener(BrokerManagerActivity.this);
		// The adapter keeps this activity so getView can read currentTab on each redraw.
		adapter = new MyAdapter(this, this);
		listView.setAdapter(adapter);
		// The list stays empty because the row count comes from getCount, not from items.
		adapter.setList(items);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The refresh listener stops both indicators at once, so a pull shows no loading state.
		listView.setXListViewListener(refreshListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	// 刷新数据
	IXListViewListener refreshListener = new IXListViewListener() {

		@Override
		public void onRefresh() {
			// The refresh indicator is closed as soon as the pull starts, and no data is reloaded.
			listView.stopRefresh();
		}

		@Override
		public void onLoadMore() {
			listView.stopLoadMore();
		}
	};

	// 列表点击监听
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The same details screen opens for every row, and no extras are passed.
			Intent intent = new Intent(BrokerManagerActivity.this, IncomeDetailsActivity.class);
			startActivity(intent);
		}

	};

	// 适配器
	class MyAdapter extends ListItemAdapter<BrokerItem> {
		BrokerManagerActivity activity;

		public MyAdapter(BrokerManagerActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// Fixed at 10, so ten rows are drawn whatever items holds.
			return 10;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;

			// A new row view is inflated only when none is recycled; a recycled view brings its
			// Holder through the tag, so the lookups run once per row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.l_broker_item, null);
				holder = new Holder(activity);
				holder.titleText = (TextView) convertView.findViewById(R.id.tv_broker_title);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_broker_time);
				holder.amountText = (TextView) convertView.findViewById(R.id.tv_broker_amount);
				holder.statusText = (TextView) convertView.findViewById(R.id.tv_broker_status);
				holder.remarkText = (TextView) convertView.findViewById(R.id.tv_broker_remark);
				holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_broker);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Runs on every bind so recycled rows pick up the current tab: tab 0 shows status and
			// remark, and tab 1 hides them with GONE.
			if (activity.currentTab == 0) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.remarkText.setVisibility(View.VISIBLE);
			} else {
				holder.statusText.setVisibility(View.GONE);
				holder.remarkText.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	// ListView控件缓存
	class Holder {
		TextView titleText;
		TextView timeText;
		TextView amountText;
		TextView statusText;
		TextView remarkText;
		ImageView avatarImage;
		BrokerManagerActivity activity;

		/**
		 * Holds the row's views for reuse through the view tag.
		 */
		public Holder(BrokerManagerActivity activity) {
			this.activity = activity;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_one: {
			// Each tab click updates the selected text, swaps which underline is visible and
			// redraws the rows.
			currentTab = 0;
			tabTextFirst.setSelected(true);
			tabTextSecond.setSelected(false);
			lineFirst.setVisibility(View.VISIBLE);
			lineSecond.setVisibility(View.INVISIBLE);
			// Redrawing makes getView apply the new currentTab to every visible row.
			adapter.notifyDataSetChanged();
			break;
		}
		case R.id.bt_near_class: {
			Intent intent = new Intent(BrokerManagerActivity.this, NearClassActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.tv_two: {
			currentTab = 1;
			tabTextFirst.setSelected(false);
			tabTextSecond.setSelected(true);
			lineFirst.setVisibility(View.INVISIBLE);
			lineSecond.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			break;
		}
		// This id comes from the title event area set up by setEventText in onCreate; it opens
		// withdrawal with no balance extra.
		case R.id.ll_Top_Event: {
			// 去提现
			Intent intent = new Intent(this,YuEtiXianActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

}
