/*
 * Lists nearby classrooms for a teacher, fetched page by page from a remote list endpoint and
 * filtered by a query time, a distance radius and a sort type, each picked in a drop-down popup.
 * onCreate builds the three popups, takes the current moment as the first query time and calls
 * getData. Each filter change resets page to 1 and calls getData again, while pull-to-refresh and
 * pull-to-load-more change page and the loadMore flag. getData sends these shared fields as
 * request parameters and, on success, either replaces the adapter's rows or appends to them.
 * refreshList then stops the XListView animation that matches loadMore.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.NearClassBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.KeCiTimePickerView;
import com.talretix.onehourteacher.view.KeCiTimePickerView.onSelectListener;
import com.talretix.onehourteacher.xlistviews.XListView;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.aigestudio.datepicker.interfaces.OnDateSelected;
import cn.aigestudio.datepicker.views.DatePicker;

public class NearClassActivity extends BaseActivity {

	@Override
	protected void initView() {

	}

	/**
	 * Binds the list, the three filter headers and their arrows, and routes header taps to this
	 * activity's onClick. It also creates both adapters and fills hours, minutes and sortItems,
	 * which initTimePopup and initSortPopup hand to their pickers and list.
	 */
	@Override
	protected void initData() {
		listView=(XListView)this.findViewById(R.id.listView);
		timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
		distanceLayout = (LinearLayout) findViewById(R.id.distanceLayout);
		sortLayout = (LinearLayout) findViewById(R.id.sortLayout);
		
		timeArrow = (ImageView)findViewById(R.id.arrow_time);
		distanceArrow = (ImageView)findViewById(R.id.arrow_distance);
		sortArrow = (ImageView)findViewById(R.id.arrow_sort);

		timeLayout.setOnClickListener(this);
		distanceLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		
		adapter=new MyAdapter(this);
		
		sortAdapter = new MyAdapter2();
		
		
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(loadListener);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(NearClassActivity.this,LookAtClassRoom.class);
				startActivity(intent);
				
			}
		});
		

		// Builds two-digit labels: 0 to 9 get a leading zero, so hour 7 becomes "07". Hours hold
		// 24 entries from "00" to "23", and minutes hold 60 entries from "00" to "59".
		for (int i = 0; i < 24; i++) {
			if (i < 10)
				hours.add("0" + i);
			else {
				hours.add(i + "");
			}
		}
		for (int i = 0; i < 60; i++) {
			if (i < 10)
				minutes.add("0" + i);
			else {
				minutes.add(i + "");
			}
		}
		// Order matters because the sort popup maps a tapped row to sortType = position + 1, so
		// these three labels give 1, 2 and 3.
		sortItems.add("综合排序");
		sortItems.add("好评优先");
		sortItems.add("距离优先");
	}

	XListView listView;
	MyAdapter adapter;
	private MyAdapter2 sortAdapter;
	TextView dateText;
	/**
	 * Sent as shiJian; always in the form yyyy-MM-dd HH:mm:ss, whether set in onCreate or by the
	 * time popup's confirm button.
	 */
	String queryTime;
	private MyApp app;
	/**
	 * True after a pull-up load and false after a pull-down refresh. getData reads it to choose
	 * between appending and replacing, and refreshList reads it to choose which animation to stop.
	 */
	boolean loadMore = false;
	PopupWindow timePopup;
	private KeCiTimePickerView hourPicker;
	private KeCiTimePickerView minutePicker;
	private List<String> hours = new ArrayList<String>();
	private List<String> minutes = new ArrayList<String>();

	PopupWindow distancePopup;
	PopupWindow sortPopup;
	private LinearLayout timeLayout;
	private LinearLayout distanceLayout;
	private LinearLayout sortLayout;
	
	ImageView timeArrow;
	ImageView distanceArrow;
	ImageView sortArrow;
	
	List<String> sortItems = new ArrayList<String>();
	/**
	 * Defaults for a confirm made without touching the pickers. The picker listeners overwrite
	 * them with each selection.
	 */
	String selectedHour = "12";
	String selectedMinute = "00";
	
	/**
	 * 距离范围
	 */
	int distance = 500;
	/**
	 * 排序类型1、综合排序 2、好评优先 3、距离优先
	 */
	int sortType = 1;
	/**
	 * One-based page number sent as dangQianYeMa, with pageSize sent as meiYeShuLiang. A filter
	 * change or refresh sets it back to 1.
	 */
	int page = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myclass_near);
		app = MyApp.getInstance();
		
		showEvent(true);
		setTitleText("附近课堂");
		setEventText("求推荐");

		initTimePopup();// 初始化时间popup
		initDistancePopup();// 初始化距离popup
		initSortPopup();

		// The first request uses the current time to the second, in the same format the time popup
		// later builds.
		queryTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		getData();

	}

	/**
	 * The sort popup lists sortItems through sortAdapter. A tap stores the matching sortType,
	 * refetches from page 1 and closes the popup.
	 */
	private void initSortPopup() {
		sortPopup = new PopupWindow(this);
		View popupWindow = ((LayoutInflater)base.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.activity_list_popupview_selectedlist, null);
		configurePopup(sortPopup, popupWindow);

		
		ListView teachListView=(ListView)popupWindow.findViewById(R.id.listView1);
		teachListView.setAdapter(sortAdapter);
		teachListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: tapping row 1 gives sortType 2. Resetting page means the new order
				// starts from its first page.
				sortType = position + 1;
				page = 1;
				getData();
				sortPopup.dismiss();
			}
		});
		
		sortPopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Puts the header arrow back to its down state, undoing the up arrow set in
				// onClick.
				sortArrow.setBackground(getResources().getDrawable(
						R.drawable.arrow_12x8));
			}
		});

	}

	/**
	 * Each of the five radio buttons sets a radius (500, 1000, 2000, 5000 or 20000), which is sent
	 * as juLi. It then resets page, refetches and closes the popup.
	 */
	private void initDistancePopup() {
		distancePopup = new PopupWindow(this);
		View popupWindow = ((LayoutInflater)base.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.activity_sortbydistance, null);
		
		RadioButton radio1 = (RadioButton)popupWindow.findViewById(R.id.radio1);
		RadioButton radio2 = (RadioButton)popupWindow.findViewById(R.id.radio2);
		RadioButton radio3 = (RadioButton)popupWindow.findViewById(R.id.radio3);
		RadioButton radio4 = (RadioButton)popupWindow.findViewById(R.id.radio4);
		RadioButton radio5 = (RadioButton)popupWindow.findViewById(R.id.radio5);
		
		
		radio1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				distance = 500;
				page = 1;
				getData();
				distancePopup.dismiss();
			}
		});
		radio2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				distance = 1000;
				page = 1;
				getData();
				distancePopup.dismiss();
			}
		});
		radio3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				distance = 2000;
				page = 1;
				getData();
				distancePopup.dismiss();
			}
		});
		radio4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				distance = 5000;
				page = 1;
				getData();
				distancePopup.dismiss();
			}
		});
		radio5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				distance = 20000;
				page = 1;
				getData();
				distancePopup.dismiss();
			}
		});
		
		configurePopup(distancePopup, popupWindow);

		// Runs on every dismissal, whether it follows a radio tap or not. It resets the arrow and
		// fetches page 1 again with the current distance.
		distancePopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				distanceArrow.setBackground(getResources().getDrawable(
						R.drawable.arrow_12x8));
				page = 1;
				getData();
				distancePopup.dismiss();
			}
		});

	}

	/**
	 * 初始化时间
	 */
	private void initTimePopup() {

		// The time popup combines a date, chosen in a DatePicker dialog, with hour and minute
		// wheels. Its confirm button turns them into queryTime and refetches.
		timePopup = new PopupWindow(this);
		View popupWindow = ((LayoutInflater)base.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.activity_datetimepicker, null);

		Button okBtn = (Button) popupWindow.findViewById(R.id.getButton);
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no date chosen, the early return shows a toast and skips dismiss, so the
				// popup stays open.
				if (StringUtils.isEmpty(dateText.getText().toString())) {
					showToast("请选择时间");
					return;
				} else {
					// Joins the date text, hour and minute, and fixes the seconds at zero.
					// Example: date text D with hour "09" and minute "30" becomes "D 09:30:00".
					queryTime = dateText.getText().toString() + " "
							+ selectedHour + ":" + selectedMinute + ":00";
					page = 1;
					getData();
				}
				timePopup.dismiss();
			}
		});
		configurePopup(timePopup, popupWindow);
		// 初始化时间
		LinearLayout dateLayout = (LinearLayout) popupWindow
				.findViewById(R.id.linearlayout);
		dateText = (TextView) popupWindow.findViewById(R.id.textView);
		hourPicker = (KeCiTimePickerView) popupWindow.findViewById(R.id.hour_pv);
		minutePicker = (KeCiTimePickerView) popupWindow.findViewById(R.id.minute_pv);
		// The wheels show the lists filled in initData. Selecting index 0 on the minute wheel
		// shows "00", which matches the selectedMinute default.
		hourPicker.setData(hours);
		minutePicker.setData(minutes);
		minutePicker.setSelected(0);

		dateLayout.setTag(dateText);
		dateLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown first. Its window content is then replaced with the picker,
				// and choosing a date writes it into dateText and closes the dialog.
				AlertDialog dialog = new AlertDialog.Builder(
						NearClassActivity.this).create();
				if (!NearClassActivity.this.isFinishing() || dialog != null){
					dialog.show();
				}
				
				DatePicker picker = new DatePicker(NearClassActivity.this);
				picker.setColor(getResources()
						.getColor(R.color.common_main_theme));
				picker.setOnDateSelected(new OnDateSelected() {
					@Override
					public void onDateSelected(String date) {
						dateText.setText(date);
						dialog.dismiss();
					}
				});
				LayoutParams params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The content is set on the window after show(), so the picker replaces the
				// dialog's default body, sized to its content and centred.
				dialog.getWindow().setContentView(picker, params);
				dialog.getWindow().setGravity(Gravity.CENTER);

			}
		});

		// Each wheel keeps only its latest selection in a field, which the confirm button reads.
		hourPicker.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String selHour) {
				selectedHour = selHour;
			}
		});
		minutePicker.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String selMinute) {
				selectedMinute = selMinute;
			}
		});

		timePopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				timeArrow.setBackground(getResources().getDrawable(
						R.drawable.arrow_12x8));
			}
		});

	}

	/**
	 * Shared setup for all three popups: full width, content height, focusable, with a background
	 * drawable. Callers attach their own dismiss listeners.
	 */
	private void configurePopup(PopupWindow pop, View view) {

		pop.setContentView(view);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Each header tap flips its arrow up and drops its popup below the header. Each popup's
	 * dismiss listener flips the arrow back.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timeLayout:
			timeArrow.setBackground(getResources().getDrawable(
					R.drawable.arrow_up_12x8));
			timePopup.showAsDropDown(v);
			break;

		case R.id.distanceLayout:
			distanceArrow.setBackground(getResources().getDrawable(
					R.drawable.arrow_up_12x8));
			distancePopup.showAsDropDown(v);
			break;
			
		case R.id.sortLayout:
			sortArrow.setBackground(getResources().getDrawable(
					R.drawable.arrow_up_12x8));
			sortPopup.showAsDropDown(v);
			break;

		// The title bar's event area opens the recommendation screen.
		case R.id.ll_Top_Event:// 求推荐
			Intent intent=new Intent(this,RecommendActivity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * 下拉刷新 上拉加载
	 */
	private XListView.IXListViewListener loadListener = new XListView.IXListViewListener() {
		// A pull-down restarts from page 1. Clearing loadMore makes getData replace the rows and
		// refreshList stop the refresh animation.
		@Override
		public void onRefresh() {
			loadMore = false;
			page=1;
			getData();
		}

		@Override
		public void onLoadMore() {
			// page is raised before the request. If the request fails, onFailure lowers it again.
			loadMore = true;
			page++;
			
			getData();
		}
	};

	

	
	/**
	 * 附近课堂
	 */
	public void getData() {

		// Every call sends the full current filter state, along with the id of the logged-in user
		// taken from the app instance.
		RequestParams params = new RequestParams();
		params.put("laoShiId", app.getLoginUser().getYongHuId());
		params.put("shiJian", queryTime);
		params.put("juLi", distance);
		params.put("paiXu", sortType);
		params.put("dangQianYeMa", page);
		params.put("meiYeShuLiang", pageSize);

		Log.d("附近课堂", "http://203.0.113.10:8080/onehour_gateway/laoShiDuanFuJinKeTangLieBiao?"
				+ params.toString());

		CommLinUtils.requestList(this, "http://203.0.113.10:8080/onehour_gateway/laoShiDuanFuJinKeTangLieBiao", params,
				

				new HttpListCallBack() {
					
					@Override
					public void onSuccess(JSONArray jsonArray) {
						// A short page means there is nothing further to load. Example: 7 rows
						// with pageSize 10 disables pull-up, while a full 10 rows keeps it on.
						if (jsonArray.length() < pageSize) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
						
						// A new list is built for each response, with every JSON object converted
						// to a NearClassBean through Gson.
						classList = new ArrayList<NearClassBean>();
						for(int i = 0;i < jsonArray.length();i++)
						{
							JSONObject teachObj = jsonArray.optJSONObject(i);
							String jsonData = teachObj.toString();
							NearClassBean cb = GsonUtils.fromJson(jsonData, NearClassBean.class);
							
							classList.add(cb);
						}
						// Rows are appended only for a pull-up past page 1. A refresh or any
						// filter change runs with page 1, so it replaces the whole list.
						if (loadMore && page > 1)
						{
							adapter.addAll(classList);
						}	else {
							adapter.setList(classList);
						}
						
						refreshList();
					}
					
					@Override
					public void onFailure() {
						// Undoes the increment from onLoadMore so the next pull-up asks for the
						// same page again. Example: a failed request for page 3 sets page back to
						// 2.
						if (loadMore && page > 1) {
							page--;
						}
						refreshList();
					}
				});
	}

	/**
	 * 结束刷新或加载状态
	 */
	private void refreshList() {
		// Ends only the animation that loadMore says was started. It is called on both success and
		// failure.
		if (loadMore) {

			listView.stopLoadMore();
		}

		else {

			listView.stopRefresh();
		}

	}

	/**
	 * Holds the rows from the most recent successful response.
	 */
	List<NearClassBean> classList = new ArrayList<NearClassBean>();

	/**
	 * Shows one classroom per row. Rows come from the inherited list, which getData fills through
	 * setList or addAll.
	 */
	class MyAdapter extends ListItemAdapter<NearClassBean> {
		public MyAdapter(Context context) {
			super(context);

		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holder caches the row's child views in the view's tag, so a recycled row skips
			// findViewById.
			Holder holder;
			// 当列表第一次显示的时候调用，这样节省内存，其他时候调用的时候都是直接重用View
			if (convertView == null) {
				convertView = LayoutInflater.from(NearClassActivity.this).inflate(
						R.layout.activity_near_list_item, null);

				holder = new Holder();

				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.certifiedText = (TextView) convertView
						.findViewById(R.id.certified_text);
				holder.computerIcon = (ImageView) convertView
						.findViewById(R.id.computer_icon);
				holder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.ratingBar);
				holder.addressText = (TextView) convertView
						.findViewById(R.id.address);
				holder.distanceText = (TextView) convertView
						.findViewById(R.id.distance);
				
				convertView.setTag(holder);
				
			} else {

				holder = (Holder) convertView.getTag();
			}

			// list is the backing list inherited from ListItemAdapter.
			NearClassBean cb = list.get(position);
			
			ImageTools.getImageLoader().displayImage(cb.getTouXiangUrl(), holder.avatar, ImageTools.getFadeOptionsDefault());
			
			holder.nameText.setText(cb.getKeTangMingCheng());
			holder.addressText.setText(cb.getDiZhi());
			// The distance value is shown with a "Km" suffix appended.
			holder.distanceText.setText(cb.getJuLi()+"Km");
			
			Log.d(">>>>", cb.getShiFouYouDianNao()+"    "+cb.getShiFouMan());
			
			// A value of "0" hides the computer icon and any other value shows it. Both branches
			// set visibility because recycled rows keep their previous state.
			if (cb.getShiFouYouDianNao().equals("0")) {
				holder.computerIcon.setVisibility(View.GONE);			
			}else{
				holder.computerIcon.setVisibility(View.VISIBLE);
			}
			
			
			// Same rule as above: "0" hides the label and anything else shows it.
			if(cb.getShiFouMan().equals("0")){
				holder.certifiedText.setVisibility(View.GONE);
				
			}else{
				holder.certifiedText.setVisibility(View.VISIBLE);
			}
			// The row's rating bar takes its value from the bean's evaluation score.
			holder.ratingBar.setRating(cb.getPingJiaFenShu());
			return convertView;
		}
	}
	
	/**
	 * Feeds the sort popup from sortItems. getItem and getItemId return fixed values because the
	 * click handler uses only the position.
	 */
	class MyAdapter2 extends BaseAdapter {
		
		public MyAdapter2() {
			super();
			
		}
		
		@Override
		public int getCount() {
			return sortItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			MyHolder holder;
			if (view == null) {
				holder=new MyHolder();
				view = View.inflate(NearClassActivity.this, R.layout.activity_home_popuplist_list_item, null);
				holder.titleText=(TextView) view.findViewById(R.id.textView);
				holder.iconView = (ImageView)view.findViewById(R.id.icon);
				view.setTag(holder);
			}else {
				holder=(MyHolder) view.getTag();
			}
			
			// The icon is hidden in every sort row, so each row shows only its label.
			holder.iconView.setVisibility(View.GONE);
			holder.titleText.setText(sortItems.get(position));
			return view;
		}

	}

	/**
	 * Caches the views of one classroom row, keyed to that row through setTag.
	 */
	class Holder {
		ImageView avatar;
		TextView nameText;
		TextView certifiedText;
		ImageView computerIcon;
		RatingBar ratingBar;
		TextView addressText;
		TextView distanceText;
	}
	
	/**
	 * Caches the label and icon of one sort-popup row.
	 */
	class MyHolder {
		TextView titleText;
		ImageView iconView;
	}
}
