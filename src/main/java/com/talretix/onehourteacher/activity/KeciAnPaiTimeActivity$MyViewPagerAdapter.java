package com.talretix.onehourteacher.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.talretix.onehourteacher.fragments.KeCiSelectTimeFragment;
import com.talretix.onehourteacher.interfaces.SelectKeciTimeOnClick;

import java.util.Calendar;
import java.util.Map;

/**
 * One page per month, starting from the activity's calendar month.
 */
class KeciAnPaiTimeActivity$MyViewPagerAdapter extends FragmentPagerAdapter {
  final KeciAnPaiTimeActivity activity;
  public KeciAnPaiTimeActivity$MyViewPagerAdapter(KeciAnPaiTimeActivity activity, FragmentManager fm) {
    super(fm);
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.pageCount;
  }

  @Override
  public Fragment getItem(final int position) {
    return new KeCiSelectTimeFragment() {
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
    };
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }

}
