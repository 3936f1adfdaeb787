/*
 * Lets a teacher pick lesson days on a paged month calendar plus a start time, and, for entry type
 * 0, a lesson length. initData reads the intent extras. onCreate builds the pickers and the pager,
 * and the pager's height follows each month's row count. Chosen days arrive through
 * timeSelectListener into selectedCalendar. A tap on the top-bar event checks the hour budget,
 * checks for overlaps with lessons already arranged, then asks the server about conflicts before
 * returning the selection as the activity result.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.KeCiAnPaiTimeBean;
import com.talretix.onehourteacher.bean.ShiJianChongTuBean;
import com.talretix.onehourteacher.interfaces.SelectKeciTimeOnClick;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.talretix.onehourteacher.utils.DateLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.KeCiTimePickerView;
import com.talretix.onehourteacher.view.MyMonthRiLiViewPager;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KeciAnPaiTimeActivity extends BaseActivity {
	/**
	 * 选中的月份
	 */
	int currentPage = 0;
	/**
	 * 用于计算的基准日历
	 */
	Calendar calendar;
	/**
	 * 临时日历,提供给adapter计算
	 */
	Calendar tempCalendar;

	/**
	 * 当前显示的月份--title和高度计算，都基于这个日历去显示
	 */
	Calendar displayCalendar;

	/**
	 * Scratch calendar for the month being scrolled toward; it is reset from calendar on every
	 * scroll callback.
	 */
	Calendar itemShowCalendar;

	@BindView(R.id.select_keci_time_today)
	TextView selectKeciTimeToday;
	@BindView(R.id.select_keci_time_up)
	LinearLayout selectKeciTimeUp;
	@BindView(R.id.select_keci_time_title)
	TextView selectKeciTimeTitle;
	@BindView(R.id.select_keci_time_down)
	LinearLayout selectKeciTimeDown;
	@BindView(R.id.select_keci_time_m_viewpager)
	MyMonthRiLiViewPager selectKeciTimeMViewpager;
	@BindView(R.id.select_keci_time_pickview)
	KeCiTimePickerView selectKeciTimePickview;
	@BindView(R.id.select_keci_time_pickview_2)
	KeCiTimePickerView selectKeciTimePickview2;
	@BindView(R.id.select_keci_shichang_pickview)
	KeCiTimePickerView selectKeciShichangPickview;
	@BindView(R.id.select_keci_shichang_view)
	TextView selectKeciShichangView;
	// 总页数
	int pageCount = 6;
	/**
	 * Filled from the "jiazhangId" extra and sent as yongHuId in the conflict request.
	 */
	String parentId;
	SelectKeciTimeOnClick timeSelectListener;

	/**
	 * Static, so it outlives this screen; initData overwrites it from the intent and onDestroy
	 * puts it back to 1.
	 */
	public static int selectNum = 5;
	/**
	 * A value of 1 picks the "cancel first" toast when a selection is refused.
	 */
	int changeType;
	int changePosition = -1;//单个调课的position
	/**
	 * Keyed by "yyyy-MM". Each inner map goes from day of month to that day's full date string,
	 * giving one entry per chosen day.
	 */
	public Map<String, Map<Integer, String>> selectedCalendar = new HashMap<String, Map<Integer, String>>();

	/**
	 * 已经安排的时间
	 */
	List<KeCiAnPaiTimeBean> toTimeList= new ArrayList<>();

	/**
	 * 进行多选的时候，把选中的时间放这里。
	 */
	List<KeCiAnPaiTimeBean> selectedList= new ArrayList<>();

	int headerHeight;// 日历周那一栏的高度
	int cellHeight;//日历每一格的高度

	/**
	 * Static count of chosen days; 0 blocks confirmation, and onDestroy resets it.
	 */
	public static int selectedDayCount = 0;

	SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Expected as "HH:mm" because onCreate splits it on the colon.
	 */
	String toTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_keci_time);
		ButterKnife.bind(this);
		setTitleText("课次安排");
		setEventText("确定");
		// All three calendars start at now, and only calendar is then moved to the first of the
		// month.
		calendar = Calendar.getInstance();
		tempCalendar = Calendar.getInstance();
		displayCalendar = Calendar.getInstance();

		itemShowCalendar = Calendar.getInstance();

		// 首先要定位到这个月的第一天
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// onTimeSelected replaces the whole day map for that month, so each call must carry every
		// chosen day of that month.
		timeSelectListener = new SelectKeciTimeOnClick() {
			@Override
			public void onTimeSelected(String date, Map<Integer, String> selectDate) {
				selectedCalendar.put(date, selectDate);
			}

			@Override
			public void onTimeCancel() {
				if(changeType == 1){
					showToast("先取消再选择");
				}else{
					showToast("已超过家长购买课次");
				}

			}

		};
		// 初始化时间数据
		for (int i = 0; i < 24; i++) {
			// Zero-padded to "00".."23" so that hour strings match the "HH:mm" form used by toTime
			// and by conflict times.
			if (i < 10) {
				hourList.add("0" + i);
			} else {
				hourList.add(i + "");
			}
		}

		// 初始化分钟数据
		for (int i = 0; i < 6; i++) {
			// Produces "00", "10" … "50", which gives ten-minute steps.
			minuteList.add(i + "0");
		}
		//判断调课还是课时安排
		if (entryType == 0) {
			// Entry type 0 is lesson arrangement: the length picker is shown with 1 to 3 hours in
			// half-hour steps.
			selectKeciShichangView.setVisibility(View.VISIBLE);
			selectKeciShichangPickview.setVisibility(View.VISIBLE);
			//课次安排
			//初始化时长数据
			durationList.add("1");
			durationList.add("1.5");
			durationList.add("2");
			durationList.add("2.5");
			durationList.add("3");
			selectKeciShichangPickview.setData(durationList);
			selectKeciShichangPickview.setSelected(0);

			selectKeciTimeNewLayout.setVisibility(View.GONE);
			selectKeciTimeOldLayout.setVisibility(View.VISIBLE);
		} else {
			selectKeciShichangView.setVisibility(View.GONE);
			selectKeciShichangPickview.setVisibility(View.GONE);
			selectKeciTimeNewLayout.setVisibility(View.VISIBLE);
			selectKeciTimeOldLayout.setVisibility(View.GONE);
			selectKeciTimeOldView.setVisibility(View.GONE);
		}

		// The pickers only store text; onClick parses hour, minute and durationText when the user
		// confirms.
		selectKeciTimePickview.setOnSelectListener(new KeCiTimePickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				hour = text;
			}
		});
		selectKeciTimePickview2.setOnSelectListener(new KeCiTimePickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				minute = text;
			}
		});

		selectKeciShichangPickview.setOnSelectListener(new KeCiTimePickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				durationText = text;
			}
		});

		selectKeciTimePickview.setData(hourList);
		selectKeciTimePickview2.setData(minuteList);

		int hh;
		// With no toTime the default is 08:00, and index 8 of hourList is "08".
		if (StringUtils.isEmpty(toTime)) {
			hh = 8;
			selectKeciTimePickview.setSelected(hh);
			selectKeciTimePickview2.setSelected("00");
			hour = "08";
			minute = "00";
		} else {
			// Both hour and minute come straight from toTime, so it needs a colon with two-digit
			// parts to match the picker lists.
			String[] split = toTime.split(":");
			hour = split[0];
			minute = split[1];
			selectKeciTimePickview.setSelected(hour);
			selectKeciTimePickview2.setSelected(minute);
		}
		// Calendar.MONTH is zero-based, hence the +1.
		selectKeciTimeTitle.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
		pagerAdapter = new KeciAnPaiTimeActivity$MyViewPagerAdapter(this, getSupportFragmentManager());

		//初始化宽高等
		headerHeight = MyApp.getInstance().getScreenW() * 92 / 750 * 9/10;// 日历周那一栏的高度
		cellHeight = (MyApp.getInstance().getScreenW() - 40)/7*9/10;
		// Pager height is header + rows × cell + 25, for example 118 + 133*5 + 25 = 808 for a
		// five-row month.
		countCurrentPageRow = ToolLinlUtils.getMonthRowCount(calendar);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				headerHeight + cellHeight * countCurrentPageRow + 25);
		selectKeciTimeMViewpager.setLayoutParams(linearParams);

		selectKeciTimeMViewpager.setAdapter(pagerAdapter);

		// The change listener keeps the title, currentPage and the row baseline in step with
		// swipes.
		selectKeciTimeMViewpager.setOnPageChangeListener(pagerChangeListener);
	}

	/**
	 * Start time as picker text, combined as "hour:minute" and as hour*60+minute.
	 */
	String hour;
	String minute;
	/**
	 * 选中的课次时长（小时）
	 */
	String durationText = "1";
	List<String> hourList = new ArrayList<>();
	List<String> minuteList = new ArrayList<>();
	KeciAnPaiTimeActivity$MyViewPagerAdapter pagerAdapter;

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		// entryType and toTime, read by onCreate, are only set here, so this must run before that
		// part of onCreate.
		parentId = getIntent().getStringExtra("jiazhangId");
		// 选择的天数
		KeciAnPaiTimeActivity.selectNum = getIntent().getIntExtra("selectNum", 1);
		changeType = getIntent().getIntExtra("changeType", 0);
		// -1 when the extra is absent.
		totalKeci = getIntent().getIntExtra("totalKeci",-1);
		shichang = getIntent().getDoubleExtra("shichang",-1);
		// -1 means no length was passed. Otherwise it becomes the text, for example 1.5 gives
		// "1.5" and 2 gives "2.0", both of which Double.parseDouble reads back.
		if(shichang != -1){
			durationText = shichang+"";
		}


		toTime = getIntent().getStringExtra("toTime");
		entryType = getIntent().getIntExtra("type", 0);

		keFenPeiShiJian=getIntent().getDoubleExtra("keFenPeiShiJian", 0);
		String selectDate = getIntent().getStringExtra("selectDate");


		//已经安排的时间列表
		toTimeList = (List<KeCiAnPaiTimeBean>) getIntent().getSerializableExtra("toTimeList");




		// A preset date means a single lesson is being moved, and changePosition says which one.
		if(!StringUtils.isEmpty(selectDate)){
			//如果通过外部传进来了选中的时间。说明是单个调课的时候。
			changePosition = getIntent().getIntExtra("changePosition", -1);
			// The moved lesson's hours go back into the budget, and the lesson leaves toTimeList
			// so it cannot clash with its own new time. This needs toTimeList and a valid
			// changePosition.
			keFenPeiShiJian += toTimeList.get(changePosition).getKeCiShiChang();
			toTimeList.remove(changePosition);
			String[] split = selectDate.split("-");
			Map<Integer, String> m = new HashMap<Integer, String>();
			// The day part is parsed to int, so "05" is stored under key 5, inside the month key
			// "yyyy-MM".
			m.put(Integer.parseInt(split[2]),selectDate);
			selectedCalendar.put(split[0] + "-" +split[1],m);
			selectedDayCount = 1;
		}

	}

	/**
	 * 可分配时间
	 */
	private double keFenPeiShiJian;

	@Override
	@OnClick({R.id.select_keci_time_today, R.id.select_keci_time_up, R.id.select_keci_time_down})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.select_keci_time_today:
				// Page 0 is the month of the base calendar.
				currentPage = 0;
				selectKeciTimeMViewpager.setCurrentItem(currentPage);
				break;
			case R.id.select_keci_time_up:
				if (currentPage != 0) {
					currentPage--;
					selectKeciTimeMViewpager.setCurrentItem(currentPage);
				}
				break;
			case R.id.select_keci_time_down:
				// Paging stays within 0..pageCount-1, which is six months from the current one.
				if (currentPage != pageCount - 1) {
					currentPage++;
					selectKeciTimeMViewpager.setCurrentItem(currentPage);
				}
				break;
			// Confirm action from the top bar.
			case R.id.ll_Top_Event:

				if(selectedDayCount == 0){
					showToast("请选择日期");
					return;
				}

				// 选择天数乘上课次时长不能超过可分配时间
				double duration = Double.parseDouble(durationText);
				// Each lesson not yet scheduled keeps one hour in reserve. Example: budget 10,
				// total 8, 3 arranged, 3 days at 3 h: 9 > 10 - (8-3-3) = 8, so it is refused, and
				// since 3+3 ≠ 8 the "at least one hour" toast is shown.
				if(selectedDayCount * duration > keFenPeiShiJian - (totalKeci - toTimeList.size() - selectedDayCount)){
					// When the selection fills every remaining lesson, nothing is reserved, so the
					// message says the total hours are exceeded.
					if(selectedDayCount + toTimeList.size() == totalKeci){
						showToast("超出总课时");
					}else{
						showToast("要保证剩余的课至少一个小时");
					}
					return;
				}


				// 校验时间是否有重叠1）具体到分钟的重叠，这个时候刚好时间和时长都相同 2）时间部分重叠
				//把已选择的时间都放进去
				selectedList.clear();
				// Flattens every month's chosen days into selectedList, all sharing one start time
				// and length.
				Iterator<String> iterator = selectedCalendar.keySet().iterator();
				// 多个月份
				while (iterator.hasNext()) {
					Map<Integer, String> selectMap = selectedCalendar.get(iterator.next());
					//多天
					Iterator<Map.Entry<Integer, String>> iterator1 = selectMap.entrySet().iterator();
					while (iterator1.hasNext()) {
						Map.Entry<Integer, String> entry = iterator1.next();
						// The third argument is minutes since midnight, for example 09:30 gives
						// 570, and the length is in hours.
						selectedList.add(new KeCiAnPaiTimeBean(entry.getValue(),hour+":"+minute,Integer.parseInt(hour)*60+Integer.parseInt(minute),Double.parseDouble(durationText)));
					}
				}

				// Only pairs on the same date are compared, with getShichang as start minutes and
				// getKeCiShiChang as hours, as they are built above.
				for (int i = 0; i < toTimeList.size(); i++) {
					for (int j = 0; j < selectedList.size(); j++) {
						if(toTimeList.get(i).getDate().equals(selectedList.get(j).getDate())){
							// 同一天
							if (toTimeList.get(i).getShichang() == selectedList.get(j).getShichang()) {
								showToast(toTimeList.get(i).getDate()+" "+toTimeList.get(i).getTime() + "和" + selectedList.get(j).getDate()+" "+selectedList.get(j).getTime() +"的上课时间冲突了");
								return;
							}
							//时间部分重合
							if(Math.min(toTimeList.get(i).getShichang(),selectedList.get(j).getShichang()) == toTimeList.get(i).getShichang()){
								if(toTimeList.get(i).getShichang() + toTimeList.get(i).getKeCiShiChang()*60 > selectedList.get(j).getShichang()){
									showToast(toTimeList.get(i).getDate()+" "+toTimeList.get(i).getTime() + "和" + selectedList.get(j).getDate()+" "+selectedList.get(j).getTime() +"的上课时间冲突了");
									return;
								}

							}else if(Math.min(toTimeList.get(i).getShichang(),selectedList.get(j).getShichang()) == selectedList.get(j).getShichang()){
								if(selectedList.get(j).getShichang() + selectedList.get(j).getKeCiShiChang()*60 > toTimeList.get(i).getShichang()){
									showToast(toTimeList.get(i).getDate()+" "+toTimeList.get(i).getTime() + "和" + selectedList.get(j).getDate()+" "+selectedList.get(j).getTime() +"的上课时间冲突了");
									return;
								}

							}

						}
					}
				}
				// 调接口校验已经选中的时间和其他已经安排好的时间是否有冲突
				conflictList.clear();
				// Each choice becomes a "date HH:mm:00" start, with an end worked out by
				// DateLinUtils.getEndTime from that start and the hours.
				for (int i = 0; i < selectedList.size(); i++) {
					conflictList.add(new ShiJianChongTuBean(selectedList.get(i).getDate()+" "+selectedList.get(i).getTime()+":00",DateLinUtils.getEndTime(selectedList.get(i).getDate()+" "+selectedList.get(i).getTime()+":00",selectedList.get(i).getKeCiShiChang())));
				}
				setDate(conflictList);
				break;
		}
	}




	/**
	 * 调接口校验所选时间是否和其他已安排的时间冲突
	 */
	private void setDate(List<ShiJianChongTuBean> setDate) {

		// Sends the intervals as indexed list[i] start and end fields, together with the parent
		// and teacher ids.
		RequestParams requestParams = new RequestParams();
		requestParams.put("yongHuId", parentId);
		requestParams.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		for (int i = 0; i < setDate.size(); i++) {
			requestParams.put("list[" + i + "].qiShiShiJianStr", setDate.get(i).getQiShiShiJianStr());
			requestParams.put("list[" + i + "].jieZhiShiJianStr", setDate.get(i).getJieZhiShiJianStr());
		}

		SysooLin.print("时间冲突：http://203.0.113.10:8080/onehour_gateway/panDuanShiJianChongTu?" + requestParams.toString());

		CommLinUtils.requestJsonConditional(base,"http://203.0.113.10:8080/onehour_gateway/panDuanShiJianChongTu",
				requestParams, false, new HttpCallBack() {
					@Override
					public void onSuccess(JSONObject json) {

						int code = json.optInt("code");
						// 返回值
						String message = json.optString("message");
						// Skips result handling if the screen is already closing.
						if (!isFinishing()) {
							// Code 1 is taken as no conflict: the chosen times and changePosition
							// go back as the result.
							if (code == 1) {

								Intent intent = new Intent();
								intent.putExtra("timeList",(Serializable) selectedList);
								intent.putExtra("changePosition",changePosition);
								setResult(RESULT_OK,intent);
								finish();
							} else {
								showToast(message);
							}
						}

					}

					@Override
					public void onFailure() {
						Intent intent = new Intent();
						intent.putExtra("timeList",(Serializable) selectedList);
						intent.putExtra("changePosition",changePosition);
						setResult(RESULT_OK,intent);
						finish();
					}
				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the statics so the next opening of this screen does not inherit this screen's
		// counts.
		KeciAnPaiTimeActivity.selectNum = 1;
		KeciAnPaiTimeActivity.selectedDayCount = 0;
	}

	private int totalKeci;
	private int entryType;
	/**
	 * Row count of the last settled month; scroll resizing is measured from it.
	 */
	int countCurrentPageRow;
	double shichang;
	List<ShiJianChongTuBean> conflictList = new ArrayList<>();
	List<String> durationList = new ArrayList<>();

	// 页码改变事件
	ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

		// state 0，1，2表示静止，拖动，释放。、
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		/**
		 * 注意这三个参数：下面是当改变行数时处理 position表示当前的位置 positionOffset表示从当位置切换到下一个位置偏移的百分比
		 * px表示经过state调整后的像素值
		 *
		 **/
		@Override
		public void onPageScrolled(int position, float offset, int position2) {
			// Extra height is rows difference × cell height, scaled by how far the swipe has gone.
			float destination = 0;
			// In this branch the incoming month is position + 1.
			if (selectKeciTimeMViewpager.isMovingLeft()) {
				itemShowCalendar.setTime(calendar.getTime());
				itemShowCalendar.add(Calendar.MONTH, position + 1);
				int currRowPageCount = ToolLinlUtils.getMonthRowCount(itemShowCalendar);
				int rowNeedInc = currRowPageCount - countCurrentPageRow;// 正数表示底部需要增加，负数表示底部需要减少

				if (rowNeedInc != 0) {
					if (rowNeedInc > 0) {
						float df = (1 - offset);
						// This simplifies to rowNeedInc*cellHeight*offset, for example going from
						// 5 to 6 rows at offset 0.5 adds 0.5 × 133 ≈ 66 px.
						destination = rowNeedInc * cellHeight - rowNeedInc * cellHeight * df;
					} else {
						float df = (1 - offset);
						destination = rowNeedInc * cellHeight - rowNeedInc * cellHeight * df;
					}
				}
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (
						headerHeight + cellHeight * countCurrentPageRow + 25 + destination));
				selectKeciTimeMViewpager.setLayoutParams(linearParams);

			} else {
				itemShowCalendar.setTime(calendar.getTime());
				// In this branch the target month is at position itself, scaled by 1 - offset, so
				// the full difference applies at offset 0.
				itemShowCalendar.add(Calendar.MONTH, position);
				int currRowPageCount = ToolLinlUtils.getMonthRowCount(itemShowCalendar);
				int rowNeedInc = currRowPageCount - countCurrentPageRow;// 正数表示底部需要增加，负数表示底部需要减少
				if (rowNeedInc != 0) {
					if (rowNeedInc > 0) {
						float df = offset;
						destination = rowNeedInc * cellHeight - rowNeedInc * cellHeight * df;
					} else {
						float df = offset;
						destination = rowNeedInc * cellHeight - rowNeedInc * cellHeight * df;
					}

				}

				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (
						headerHeight + cellHeight * countCurrentPageRow + 25 + destination));
				selectKeciTimeMViewpager.setLayoutParams(linearParams);
			}
		}

		@Override
		public void onPageSelected(int pageSelected) {
			// Updating currentPage here keeps the today, previous and next buttons in step with
			// swipes.
			currentPage = pageSelected;
			displayCalendar.setTime(calendar.getTime());
			displayCalendar.add(Calendar.MONTH, pageSelected);
			selectKeciTimeTitle
					.setText(displayCalendar.get(Calendar.YEAR) + "年" + (displayCalendar.get(Calendar.MONTH) + 1) + "月");
			// Resets the height baseline to the new month, so the next scroll measures from it.
			countCurrentPageRow = ToolLinlUtils.getMonthRowCount(displayCalendar);
		}
	};
	@BindView(R.id.select_keci_time_old_layout)
	LinearLayout selectKeciTimeOldLayout;
	@BindView(R.id.select_keci_time_old_view)
	RelativeLayout selectKeciTimeOldView;
	@BindView(R.id.select_keci_time_new_layout)
	TextView selectKeciTimeNewLayout;

}
