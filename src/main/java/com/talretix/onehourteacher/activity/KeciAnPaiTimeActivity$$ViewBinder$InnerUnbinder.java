/*
 * Binds the calendar screen's views to the activity's fields by resource id, and routes clicks on
 * the today, previous and next controls to the activity's onClick. The constructor finds each
 * required view, casts it to the field's type and stores it on the target. It also keeps the three
 * clickable views so that unbind can detach their listeners. unbind then nulls every bound field,
 * so a second call fails.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.view.KeCiTimePickerView;
import com.talretix.onehourteacher.view.MyMonthRiLiViewPager;

public class KeciAnPaiTimeActivity$$ViewBinder$InnerUnbinder<T extends KeciAnPaiTimeActivity> implements Unbinder {

  /**
   * Set to null once unbind has run; a non-null value means the bindings are still live.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached to this view.
   */
  private View todayView;

  private View upView;

  private View downView;

  protected KeciAnPaiTimeActivity$$ViewBinder$InnerUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error when the id is absent from the layout. The description
    // string names the field and method so that the error message can point at them.
    view = finder.findRequiredView(source, R.id.select_keci_time_today, "field 'selectKeciTimeToday' and method 'onClick'");
    target.selectKeciTimeToday = (TextView) finder.castView(view, R.id.select_keci_time_today, "field 'selectKeciTimeToday'");
    todayView = view;
    // The debouncing listener drops rapid repeat taps, so one tap reaches target.onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_keci_time_up, "field 'selectKeciTimeUp' and method 'onClick'");
    target.selectKeciTimeUp = (LinearLayout) finder.castView(view, R.id.select_keci_time_up, "field 'selectKeciTimeUp'");
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no click handler are looked up and cast in a single call.
    target.selectKeciTimeTitle = finder.findRequiredViewAsType(source, R.id.select_keci_time_title, "field 'selectKeciTimeTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.select_keci_time_down, "field 'selectKeciTimeDown' and method 'onClick'");
    target.selectKeciTimeDown = (LinearLayout) finder.castView(view, R.id.select_keci_time_down, "field 'selectKeciTimeDown'");
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectKeciTimeMViewpager = finder.findRequiredViewAsType(source, R.id.select_keci_time_m_viewpager, "field 'selectKeciTimeMViewpager'", MyMonthRiLiViewPager.class);
    target.selectKeciTimePickview = finder.findRequiredViewAsType(source, R.id.select_keci_time_pickview, "field 'selectKeciTimePickview'", KeCiTimePickerView.class);
    target.selectKeciTimePickview2 = finder.findRequiredViewAsType(source, R.id.select_keci_time_pickview_2, "field 'selectKeciTimePickview2'", KeCiTimePickerView.class);
    target.selectKeciShichangPickview = finder.findRequiredViewAsType(source, R.id.select_keci_shichang_pickview, "field 'selectKeciShichangPickview'", KeCiTimePickerView.class);
    target.selectKeciShichangView = finder.findRequiredViewAsType(source, R.id.select_keci_shichang_view, "field 'selectKeciShichangView'", TextView.class);
    target.selectKeciTimeNewLayout = finder.findRequiredViewAsType(source, R.id.select_keci_time_new_layout, "field 'selectKeciTimeNewLayout'", TextView.class);
    target.selectKeciTimeOldLayout = finder.findRequiredViewAsType(source, R.id.select_keci_time_old_layout, "field 'selectKeciTimeOldLayout'", LinearLayout.class);
    target.selectKeciTimeOldView = finder.findRequiredViewAsType(source, R.id.select_keci_time_old_view, "field 'selectKeciTimeOldView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectKeciTimeToday = null;
    target.selectKeciTimeUp = null;
    target.selectKeciTimeTitle = null;
    target.selectKeciTimeDown = null;
    target.selectKeciTimeMViewpager = null;
    target.selectKeciTimePickview = null;
    target.selectKeciTimePickview2 = null;
    target.selectKeciShichangPickview = null;
    target.selectKeciShichangView = null;
    target.selectKeciTimeNewLayout = null;
    target.selectKeciTimeOldLayout = null;
    target.selectKeciTimeOldView = null;

    // Listeners are cleared before the view references are dropped, so the views no longer hold
    // the activity through the anonymous listeners.
    todayView.setOnClickListener(null);
    todayView = null;
    upView.setOnClickListener(null);
    upView = null;
    downView.setOnClickListener(null);
    downView = null;

    this.target = null;
  }
}
