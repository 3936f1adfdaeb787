/*
 * Abstract month page for a time-selection calendar. onCreateView binds the layout, records
 * today's date, the first of the current month and the displayed year and month, then passes the
 * subclass's calendar, time slot map and click listener to the SelectTimeRiLiView.
 */
package com.talretix.onehourteacher.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.MontDate;
import com.talretix.onehourteacher.interfaces.SelectKeciTimeOnClick;
import com.talretix.onehourteacher.view.SelectTimeRiLiView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public abstract class KeCiSelectTimeFragment extends Fragment {
	@BindView(R.id.month_riliview)
	SelectTimeRiLiView monthRiliView;
	
	protected abstract Map<String, Map<Integer, String>> getTimeSlots();
	
	protected abstract SelectKeciTimeOnClick getClickListener();
	
	/**
	 * onCreateView calls this four times, so a subclass must return the same month on each call
	 * for displayYear, displayMonth and the view to agree.
	 */
	protected abstract Calendar getCalendar();
	List<MontDate.ListEntity> monthItems = new ArrayList<>();
	
	// 月历起始日期
	String firstDayDate;
	// 今天
	String todayDate;
	// 本页年月
	int displayYear;
	int displayMonth;
	int todayYear;
	int todayMonth;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	String logTag = "MonthFragment";
	
	boolean isFirstShow = true;
	boolean userVisible = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the inflated root gets no layout params from a container.
		View view = inflater.inflate(R.layout.fragment_month_select_time,null);
		ButterKnife.bind(this, view);
		
		Calendar calendar = Calendar.getInstance();
		// 今天
		todayDate = dateFormat.format(calendar.getTime());
		todayYear = calendar.get(Calendar.YEAR);
		todayMonth = calendar.get(Calendar.MONTH);
		// calendar still holds the current time, so firstDayDate is the first of today's month,
		// not of the displayed one.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		firstDayDate = dateFormat.format(calendar.getTime());
		
		displayYear = getCalendar().get(Calendar.YEAR);
		displayMonth = getCalendar().get(Calendar.MONTH);
		
		Log.d(logTag, "onCreateView:  " + (getCalendar().get(Calendar.MONTH)+1));
		monthRiliView.setCalendarData(getCalendar(), getTimeSlots(), getClickListener());
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// userVisible follows every hint; isFirstShow turns false on the first call and stays
		// false.
		userVisible = isVisibleToUser;
		if (isFirstShow) {
			isFirstShow = false;
		}
	}
}
