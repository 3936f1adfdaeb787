/*
 * Lets the user build a list of teaching time slots (a date plus a whole-hour start and end) and
 * returns them to the calling screen. A date dialog and a bottom hour-picker popup fill three text
 * views, and the add button checks those values and appends a slot to four index-aligned lists:
 * display strings, start timestamps, end timestamps and lesson-hour counts. Tapping a row offers
 * to delete that slot from all four lists. The confirm action joins the lists into the result
 * intent and saves each list to shared preferences as a '#'-prefixed string, and onCreate reads
 * those strings back on the next launch.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aigestudio.datepicker.interfaces.OnDateSelected;
import cn.aigestudio.datepicker.views.DatePicker;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListViewAdapter;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.PickerView2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Select_ShangKeTimeActivity extends BaseActivity implements View.OnClickListener
{
	private ListView listView;
	TextView dateText;
	TextView startTimeText;
	TextView endTimeText;

	PopupWindow timePopup;
	/**
	 * Display strings shaped as date, two spaces, then "HH:00~HH:00". Entry i here lines up with
	 * entry i of startTimes, endTimes and lessonCounts, so every add and remove must touch all
	 * four lists.
	 */
	ArrayList<String> timeList;
	MyAdapter adapter;
	ArrayList<String> startTimes;
	ArrayList<String> endTimes;
	/**
	 * Hour chosen on the end picker; stays "12:00" if that wheel is never moved.
	 */
	String pickedEndTime = "12:00";
	int currentYear;
	int currentMonth;
	int currentDay;
	private int currentHour;
	int selectedYear;
	int selectedMonth;
	int selectedDay;
	private String startHour;
	private String endHour;
	private String date;
	/**
	 * Hours per slot, worked out as end hour minus start hour, so 09 to 11 gives 2.
	 */
	ArrayList<Integer> lessonCounts;
	private StringBuilder startTimesText;
	private StringBuilder endTimesText;
	private String savedTimes = "";
	private String savedStartTimes = "";
	private String savedEndTimes = "";
	private String savedLessonCounts = "";
	String pickedStartTime = "12:00";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_shangketime);
		setTitleText("选择上课时间");
		showBack(true);

		showEvent(true);

		tv_Top_Event.setVisibility(View.VISIBLE);
		tv_Top_Event.setText("确定");
		tv_Top_Event.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listView);
		dateText = (TextView) findViewById(R.id.dateText);

		findViewById(R.id.rl_date).setOnClickListener(this);
		findViewById(R.id.timeText).setOnClickListener(this);
		findViewById(R.id.btn_select_shangke_time).setOnClickListener(this);

		startTimeText = (TextView) findViewById(R.id.startTimeText);
		endTimeText = (TextView) findViewById(R.id.endTimeText);

		timeList = new ArrayList<String>();

		adapter = new MyAdapter(base);
		listView.setAdapter(adapter);
		startTimes = new ArrayList<String>();
		
		endTimes = new ArrayList<String>();
		lessonCounts = new ArrayList<Integer>();

		startTimesText = new StringBuilder();
		endTimesText = new StringBuilder();
		
		savedTimes = SharedPreferencesUtils.getSharedPreferences(base, "Save_StrTime", "");

		
		savedStartTimes = SharedPreferencesUtils.getSharedPreferences(base, "Save_StrKaiShiTime", "");
		
		
		savedEndTimes = SharedPreferencesUtils.getSharedPreferences(base, "Save_StrJieZhiTime", "");
		
		
		savedLessonCounts =	SharedPreferencesUtils.getSharedPreferences(base, "Save_StrKeCi", "");
		
		// Saved strings take the form "#A#B", so split("#") gives ["", "A", "B"]; index 0 is
		// always the empty piece before the first '#' and is skipped.
		if(savedTimes.length()!=0){
			String[] split = savedTimes.split("#");
			for(int i=0;i<split.length;i++){
				if(i!=0){
					timeList.add(split[i]);
					
					adapter.setList(timeList);
				}
			}
		}
		
		if(savedStartTimes.length()!=0){
			String[] split = savedStartTimes.split("#");
			for(int i=0;i<split.length;i++){
				if(i!=0){
					startTimes.add(split[i]);
					
				}
			}
		}
		if(savedEndTimes.length()!=0){
			String[] split = savedEndTimes.split("#");
			for(int i=0;i<split.length;i++){
				if(i!=0){
					endTimes.add(split[i]);
					
				}
			}
		}
		
		if(savedLessonCounts.length()!=0){
			String[] split = savedLessonCounts.split("#");
			for(int i=0;i<split.length;i++){
				if(i!=0){
					// Throws NumberFormatException if a stored piece is not an integer.
					lessonCounts.add(new Integer(split[i]));
					
				}
			}
		}
		
		
		initTimePopup();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			private AlertDialog dialog;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(base);
				builder.setMessage("是否删除此上课时段?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// position is an int, so lessonCounts.remove picks the remove-by-index
						// overload rather than removing an equal Integer value.
						timeList.remove(position);
						adapter.setList(timeList);
						startTimes.remove(position);
						
						endTimes.remove(position);
						lessonCounts.remove(position);
						
						
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", null);
				dialog = builder.show();
			}
		});

		// 获取当前的年月日和小时
		Calendar calendar = Calendar.getInstance();
		
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar months run from zero, so one is added to match the 1-based month parsed from
		// the picker's date string.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		currentYear = calendar.get(Calendar.YEAR);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 选择日期
		case R.id.rl_date:
			getData();
			break;
		// 点击选择时间
		case R.id.timeText:
			// Anchored to the bottom of the window; the popup's content supplies its own dismiss
			// area.
			timePopup.showAtLocation(getTopEventView(), Gravity.BOTTOM, 0, 0);
			break;
		// 确定，上课时间，带着数据返回
		case R.id.tv_Top_Event:
			if (timeList.size() == 0)
			{
				ToolLinlUtils.showToast(base,"请选择时间");
			} else
			{
				Intent intent = new Intent();
				// Saved strings and builders are reset first so that pressing confirm twice does
				// not append the same slots twice.
				savedTimes="";
				savedStartTimes="";
				savedEndTimes="";
				savedLessonCounts="";
				startTimesText.setLength(0);
				endTimesText.setLength(0);

				for (int i = 0; i < startTimes.size(); i++)
				{
					if (i != startTimes.size() - 1)
					{
						startTimesText.append(startTimes.get(i) + ",");
					} else
					{
						startTimesText.append(startTimes.get(i) + "");
					}
					
					// Each entry gets a leading '#', which is the layout that onCreate splits back
					// apart.
					savedStartTimes+="#"+startTimes.get(i);
					
					
				}

				for (int i = 0; i < endTimes.size(); i++)
				{
					if (i != startTimes.size() - 1)
					{
						endTimesText.append(endTimes.get(i) + ",");
					} else
					{
						endTimesText.append(endTimes.get(i) + "");
					}
					savedEndTimes+="#"+endTimes.get(i);
					
				}

				// Sum of all lesson hours; slots 9–11 and 14–17 give 2 + 3 = 5.
				int sumLession = 0;
				for(int i=0;i<lessonCounts.size();i++){
					sumLession+=lessonCounts.get(i);
					savedLessonCounts+="#"+lessonCounts.get(i);
					
				}

				for(int i=0;i<timeList.size();i++){
					savedTimes+="#"+timeList.get(i);
					
				}

				SharedPreferencesUtils.saveSharedPreferences(base, "Save_StrTime", savedTimes);
				SharedPreferencesUtils.saveSharedPreferences(base, "Save_StrKaiShiTime", savedStartTimes);
				SharedPreferencesUtils.saveSharedPreferences(base, "Save_StrJieZhiTime", savedEndTimes);
				SharedPreferencesUtils.saveSharedPreferences(base, "Save_StrKeCi", savedLessonCounts);
				intent.putExtra("keshi", sumLession);
				intent.putExtra("shangkekaishishijian", startTimesText.toString());
				intent.putExtra("shangkejieshushijian", endTimesText.toString());
				// timeList is passed as a serializable ArrayList of the display strings.
				intent.putExtra("arrayListTime", timeList);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		// 取消时间选择
		case R.id.view_dismiss:
			timePopup.dismiss();
			break;
		case R.id.btn_select_shangke_time:
			startHour = startTimeText.getText().toString().trim();
			endHour = endTimeText.getText().toString().trim();
			date = dateText.getText().toString().trim();			
			// Keeps only the text before the colon, so "09:00" becomes "09", and
			// Integer.parseInt("09") later gives 9.
			startHour = startHour.split(":")[0];
			endHour = endHour.split(":")[0];
		
			if (date.contains("点击选择日期") || date.equals(""))
			{
				ToolLinlUtils.showToast(base,"请选择日期");
			} else
			{
				if (startHour.contains("00:00") || endHour.contains("00:00"))
				{
					ToolLinlUtils.showToast(base,"请选择合理的时间段");
				} else if ( currentHour >  Integer.parseInt(startHour)&& currentDay>=selectedDay&&selectedMonth == currentMonth&&selectedYear == currentYear)
				{
					ToolLinlUtils.showToast(base,"开始时间不能小于当前时间");
				} else
				{
					String startTimeFormat = date + " " + startHour + ":00:00";
					String endTimeFormat = date + " " + endHour + ":00:00";
					int startMin = Integer.parseInt(startHour);
					int endMax = Integer.parseInt(endHour);
					// This exact string is the duplicate key at the contains check and is later
					// parsed back by splitting on two spaces, "~" and ":".
					String time = date + "  " + startHour + ":00~" + endHour + ":00";
					if (timeList.contains(time))
					{
						ToolLinlUtils.showToast(base,"请不要添加重复的时段");
					} else
					{
						if (startMin == endMax || endMax < startMin)
						{
							ToolLinlUtils.showToast(base,"开始上课时间不能等于或者小于截止上课时间");
						} else
						{
							// Each saved slot on the same date is checked for overlap. With a
							// saved slot 9–12, a new 10–11 trips the first test, 8–10 the second,
							// and 8–13 the third, while 12–14 passes all three, so slots that only
							// share an end hour are allowed.
							if (timeList.size() != 0)
							{
								for (int i = 0; i < timeList.size(); i++)
								{
									String[] showTime = timeList.get(i).split("  ");
									String id = showTime[0];
									String times = showTime[1];
									String[] split = times.split("~");
									String nowstart = split[0];
									String nowEnd = split[1];
									String[] split1 = nowstart.split(":");
									String[] split2 = nowEnd.split(":");
									String startTemp1000 = split1[0];
									String endTemp10000 = split2[0];
									startMin = Integer.parseInt(startHour);
									endMax = Integer.parseInt(endHour);
									int startTemp = Integer.parseInt(startTemp1000);
									int endTemp = Integer.parseInt(endTemp10000);
									if (id.equals(date))
									{
										if (startTemp < startMin && startMin < endTemp)
										{
											ToolLinlUtils.showToast(base,"此日期下选择的时间有冲突，请重新选择");
											// Returning stops both the loop and the add, so
											// nothing is added after the first clash.
											return;
										} else if (startMin <= startTemp && startTemp < endMax && endMax <= endTemp)
										{
											ToolLinlUtils.showToast(base,"此日期下选择的时间有冲突，请重新选择.");
											return;
										} else if (startMin <= startTemp && endMax > endTemp)
										{
											ToolLinlUtils.showToast(base,"此日期下选择的时间有冲突，请重新选择...");
											return;
										}
									}

								}
							}
							/**
							 * 时间list
							 */
							startTimes.add(startTimeFormat);
							endTimes.add(endTimeFormat);
							lessonCounts.add(endMax-startMin);
							timeList.add(time);

						}
					}

					// Runs after the duplicate, order and overlap checks, whether or not a slot
					// was added.
					adapter.setList(timeList);

				}
			}
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("deprecation")
	private void getData()
	{
		// Modal dialog whose window content is swapped for the date picker after it is shown.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		if (!this.isFinishing() || dialog != null)
		{
			dialog.show();
		}
		DatePicker picker = new DatePicker(this);
		picker.setColor(getResources().getColor(R.color.bg_gray3));
		picker.setOnDateSelected(new OnDateSelected()
		{

			@Override
			public void onDateSelected(String date)
			{
				if (date == null)
				{
					ToolLinlUtils.showToast(base,"请选择日期");
				} else
				{
					// The picker's date is taken to be year-month-day joined by '-', and its three
					// parts are stored for the start-hour check in onClick.
					String[] split = date.split("-");
					selectedYear = Integer.parseInt(split[0]);
					selectedMonth = Integer.parseInt(split[1]);
					selectedDay = Integer.parseInt(split[2]);
					if (currentYear > selectedYear)
					{
						ToolLinlUtils.showToast(base,"请选择当前的年份或以后的年份");
					} else if (currentYear == selectedYear && currentMonth > selectedMonth)
					{
						ToolLinlUtils.showToast(base,"请选择当前的月份");
					} else
					{
						// A later month is accepted without checking the day; otherwise a day
						// before today in the current year is refused.
						if (currentMonth < selectedMonth)
						{
							dateText.setText(date);
							dialog.dismiss();
						} else if (currentYear == selectedYear && selectedDay < currentDay)
						{
							ToolLinlUtils.showToast(base,"请选择今天或者往后几天");
						} else
						{
							dateText.setText(date);
							dialog.dismiss();

						}

					}

				}
			}
		});
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The window content can only be replaced here because show() above has already created
		// the dialog window.
		dialog.getWindow().setContentView(picker, params);
		dialog.getWindow().setGravity(Gravity.CENTER);
	}

	private void initTimePopup()
	{
		timePopup = new PopupWindow(base);

		final View contentView = ((LayoutInflater) base.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_select_time, null);
		LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.pop_layout);
		// 获取开始时间和结束时间的自定义显示view
		contentView.findViewById(R.id.view_dismiss).setOnClickListener(this);// 取消
		// A view keeps one click listener, so the dedicated finish listener set further down
		// replaces this one.
		contentView.findViewById(R.id.tv_finish).setOnClickListener(this);// 完成
		PickerView2 pv2_start = (PickerView2) contentView.findViewById(R.id.pv_dialog);
		PickerView2 pv2_end = (PickerView2) contentView.findViewById(R.id.pv_dialog_end_time);
		// 根据传过来的view去创建泡泡窗口
		setupPopupWindow(timePopup, contentView);
		// 初始化开始时间的数据
		List<String> data = new ArrayList<String>();
		// Builds 24 labels from "00:00" to "23:00", adding a zero in front of hours below 10 so
		// every label is two digits.
		for (int i = 0; i < 24; i++)
		{
			if (i < 10)
			{
				data.add("0" + i + ":" + "00");
			} else
			{
				data.add(i + ":" + "00");
			}
		}
		List<String> data_end = new ArrayList<String>();
		for (int i = 0; i < 24; i++)
		{
			if (i < 10)
			{
				data_end.add("0" + i + ":" + "00");
			} else
			{
				data_end.add(i + ":" + "00");
			}
		}

		pv2_start.setData(data);
		pv2_end.setData(data_end);

		// The wheel reports each value as it scrolls, so the picked fields always hold the last
		// value shown even before finish is pressed.
		pv2_start.setOnSelectListener2(new PickerView2.onSelectListener2()
		{
			@Override
			public void onSelect(String text)
			{
				// 当上拉下拉时候，实时获取到选中的时间
				pickedStartTime = text;
			}
		});

		pv2_end.setOnSelectListener2(new PickerView2.onSelectListener2()
		{

			@Override
			public void onSelect(String text)
			{
				// 当上拉下拉时候，实时获取到选中的时间
				pickedEndTime = text;
			}
		});

		// 完成
		contentView.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 判断开始时间是否大于等于结束时间
				String startTemp = pickedStartTime.substring(0, pickedStartTime.indexOf(":"));
				// Only the hour before ':' is compared; picking 10:00 to 10:00 gives 10 >= 10 and
				// is refused.
				String endTemp = pickedEndTime.substring(0, pickedEndTime.indexOf(":"));
				int chatStart = Integer.parseInt(startTemp);
				int chatEnd = Integer.parseInt(endTemp);
				if (chatStart >= chatEnd)
				{
					ToolLinlUtils.showToast(base,"结束时间不能小于等于开始时间");
				} else
				{
					startTimeText.setText(pickedStartTime);
					endTimeText.setText(pickedEndTime);
					timePopup.dismiss();
				}

			}
		});
	}

	/**
	 * Focusable makes the popup take key and touch focus, and a null background removes the
	 * default frame.
	 */
	private void setupPopupWindow(final PopupWindow window, final View contentView)
	{
		window.setContentView(contentView);
		window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setBackgroundDrawable(null);

		// 点击弹窗内容上方的区域时关闭弹窗
		contentView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int top = contentView.findViewById(2131494433).getTop();
				int y = (int) event.getY();
				// Only a release above the top edge of the looked-up child closes the window, so a
				// tap on the pickers themselves leaves it open.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < top)
					{
						window.dismiss();
					}
				}
				// Returning true uses up every touch on the content view, whether or not the
				// window closed.
				return true;
			}
		});
	}

	/**
	 * Caches row views in the row's tag so that a recycled row skips findViewById.
	 */
	private class Holder
	{
		TextView titleText;
		ImageView iconView;
	}

	private class MyAdapter extends ListViewAdapter<String>
	{

		public MyAdapter(Context context)
		{
			super(context);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Holder holder;
			if (convertView == null)
			{
				convertView = View.inflate(base, R.layout.item_select_time, null);
				holder = new Holder();
				holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
				holder.iconView = (ImageView) convertView.findViewById(R.id.icon_delete);
				convertView.setTag(holder);
			} else
			{
				holder = (Holder) convertView.getTag();
			}
			// list is the field inherited from ListViewAdapter; each row shows one display string.
			final String time = list.get(position);

			holder.titleText.setText(time);

			return convertView;
		}

	}

	@Override
	protected void initView()
	{

	}

	@Override
	protected void initData()
	{

	}

}
