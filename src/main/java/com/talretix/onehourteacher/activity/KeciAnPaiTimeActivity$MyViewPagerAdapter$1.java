package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.os.Bundle;

import com.talretix.onehourteacher.fragments.KeCiSelectTimeFragment;
import com.talretix.onehourteacher.interfaces.SelectKeciTimeOnClick;

import java.util.Calendar;
import java.util.Map;

/**
 * Month page whose month comes from its pager position (public: support-fragment refuses non-public pages).
 * A page the framework re-creates gets its position back from its arguments and its activity on attach.
 */
public class KeciAnPaiTimeActivity$MyViewPagerAdapter$1 extends KeCiSelectTimeFragment {
  KeciAnPaiTimeActivity activity;
  int position;

  public KeciAnPaiTimeActivity$MyViewPagerAdapter$1() {
  }

  KeciAnPaiTimeActivity$MyViewPagerAdapter$1(KeciAnPaiTimeActivity activity, int position) {
    this.activity = activity;
    this.position = position;
    Bundle args = new Bundle();
    args.putInt("position", position);
    setArguments(args);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = (KeciAnPaiTimeActivity) context;
    position = getArguments().getInt("position");
  }

  @Override
  protected Calendar getCalendar() {
    // Every page shares the activity's tempCalendar. Each call overwrites it, so its value
    // must be read before another page asks.
    activity.tempCalendar.setTime(activity.calendar.getTime());
    activity.tempCalendar.add(Calendar.MONTH, position);
    return activity.tempCalendar;
  }

  /**
   * map对应的key是 yyyy-MM,value是 <Integer，String> map，其key是日，value是完整日期
   */
  @Override
  protected Map<String, Map<Integer, String>> getTimeSlots() {
    // Returns the shared map itself, so picks made on any page show up everywhere, including
    // the confirm check.
    return activity.selectedCalendar;
  }

  // 时间选择回调
  @Override
  protected SelectKeciTimeOnClick getClickListener() {
    return activity.timeSelectListener;
  }
}
