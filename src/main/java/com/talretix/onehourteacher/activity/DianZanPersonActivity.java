/*
 * Shows a pull-to-refresh list of DianZanPersonBean entries for the keTangBiJiId passed in the
 * launching intent, fetched from the server ten per page. The XListView's refresh and load-more
 * gestures set the shared page and isLoadingMore fields and then call getData. getData's callback
 * compares those fields with the values it captured when it sent the request, to decide whether
 * the reply is still current. A current reply either replaces the adapter's rows (refresh) or is
 * appended to them (load more). MyAdapter renders each row, and tapping a row opens
 * RecommendFriendDataActivity for that entry's user.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.DianZanPersonBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.talretix.onehourteacher.xlistviews.XListView;
import com.talretix.onehourteacher.xlistviews.XListView.IXListViewListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DianZanPersonActivity extends BaseActivity {

	XListView listView;
	List<DianZanPersonBean> dianZanList;
	MyAdapter adapter;
	private String keTangBiJiId;
	/**
	 * Page number sent as dangQianYeMa, starting at 1: load more raises it, refresh resets it to
	 * 1, and a failed newest load-more steps it back.
	 */
	int page = 1;
	/**
	 * True while the latest gesture is a load more and false after a refresh; the callbacks read
	 * it to choose between appending and replacing rows.
	 */
	boolean isLoadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xlistview_layout);
		setTitleText("点赞的人");
	}

	@Override
	protected void initView() {
		listView = (XListView) findViewById(R.id.xlistview);
		// Load more stays off until a reply holding a full page of ten rows turns it on.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(refreshListener);
		listView.setOnItemClickListener(onItemClickListener);
		adapter = new MyAdapter(base);
		listView.setAdapter(adapter);
		getData();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		keTangBiJiId = intent.getStringExtra("keTangBiJiId");
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DianZanPersonBean bean = (DianZanPersonBean) parent.getAdapter().getItem(position);
			Intent intent = new Intent(base,
					RecommendFriendDataActivity.class);
			intent.putExtra("haoYouYongHuId",
					bean.getZanYongHuId());
			intent.putExtra("type", 4);
			startActivity(intent);
		}
	};

	private IXListViewListener refreshListener = new IXListViewListener() {

		@Override
		public void onRefresh() {
			isLoadingMore = false;
			page = 1;
			// Hides load more until the first page's reply decides whether there is a second page.
			listView.setPullLoadEnable(false);
			getData();
		}

		@Override
		public void onLoadMore() {
			isLoadingMore = true;

			// Advanced before the request so getData asks for the next page; onFailure undoes this
			// if that request fails.
			page++;

			getData();

		}
	};

	@Override
	public void onClick(View v) {

	}

	class MyAdapter extends ListItemAdapter<DianZanPersonBean> {

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new view has its child views looked up once and cached as its
			// tag in a HolderView, and a recycled view reuses that holder.
			HolderView holderView = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.dianzan_persons_item, null);
				holderView = new HolderView();
				holderView.avatar = (CircleImageView) convertView
						.findViewById(R.id.iv_avatar);
				holderView.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holderView.timeText = (TextView) convertView
						.findViewById(R.id.tv_time);
				holderView.dateText = (TextView) convertView
						.findViewById(R.id.tv_date);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			DianZanPersonBean bean = list.get(position);
			ImageTools.getImageLoader().displayImage(bean.getTouXiangUrl(), holderView.avatar, ImageTools.getFadeOptionsDefault());
			// 昵称
			holderView.nameText.setVisibility(View.VISIBLE);
			if (StringUtils.isEmpty(bean.getZhenShiXingMing())) {
				holderView.nameText.setText(""+bean.getNiCheng());
			}else{
				holderView.nameText.setText(""+bean.getZhenShiXingMing());
			}
			
			// 时间
			String dateStr = StringLinUtils.getRelativeDayLabel(bean.getDianZanShiJian());
			// A two-character label from getRelativeDayLabel is shown alone with the date view
			// hidden; otherwise the text is split on '-' and, when it has three parts, the third
			// goes into timeText and the second becomes a month name in dateText.
			if(dateStr.length()==2){
				holderView.timeText.setText(dateStr);
				holderView.dateText.setVisibility(View.GONE);
			}else{
				String[] arr = dateStr.split("-");
				if(arr.length==3){
					holderView.timeText.setText(arr[2]);
					holderView.dateText.setVisibility(View.VISIBLE);
					holderView.dateText.setText(StringLinUtils.getMonthName(arr[1]));
				}
			}
			return convertView;
		}

		class HolderView {
			CircleImageView avatar;
			TextView nameText;
			TextView timeText;
			TextView dateText;
		}
	}

	final void getData() {
		MyApp.getInstance().finishAllIfNotLoggedIn();
		RequestParams params = new RequestParams();
		params.put("keTangBiJiId", keTangBiJiId);
		params.put("dangQianYeMa", page);
		params.put("meiYeShuLiang", "10");
		// Captures the gesture and page at send time, so a reply can tell whether a newer refresh
		// or load more has replaced it.
		final boolean loadMore = isLoadingMore;
		final int requestPage = page;
		CommLinUtils.requestList(this, "http://203.0.113.10:8080/onehour_gateway/keTangBiJiDianZanLieBiao",
				params, new HttpListCallBack() {

					@Override
					public void onSuccess(JSONArray jsonArray) {

						// Drops a stale reply. For example, a page-3 load more still in flight
						// when the user refreshes comes back with loadMore true, while
						// isLoadingMore is now false and page is 1, so its rows are discarded
						// instead of being appended to the fresh list.
						if (loadMore != isLoadingMore || requestPage != page) {
							stopLoading();
							return;
						}

						if (!isLoadingMore) {

						}

						// A short page marks the end of the list: 7 rows turns load more off, and
						// exactly 10 keeps it on, so the next request may come back empty.
						if (jsonArray.length() < 10) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}

						dianZanList = new ArrayList<DianZanPersonBean>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.optJSONObject(i);
							DianZanPersonBean bean = GsonUtils.fromJson(
									jsonObj.toString(),
									DianZanPersonBean.class);
							dianZanList.add(bean);
						}

						if (!isLoadingMore) {
							adapter.setList(dianZanList);
						} else {
							adapter.addAll(dianZanList);

						}
						stopLoading();
					}

					@Override
					public void onFailure() {
						// Only the newest load-more request rolls back its page increment. For
						// example, a failed page 3 sets page back to 2, so the next pull asks for
						// 3 again.
						if (loadMore && isLoadingMore && requestPage == page) {
							page--;
						}
						stopLoading();
					}

					// This stops whichever indicator matches this request's gesture. Both success and
					// failure call it so the spinner never stays visible.
					void stopLoading() {
						if (loadMore) {
							listView.stopLoadMore();
						} else {
							listView.stopRefresh();
						}
					}

				});
	}
}
