/*
 * Wires MyNewsActivity's views for a given source. bind hands the target, finder and source to
 * InnerUnbinder, whose constructor looks up each view by id and stores it, cast, in the activity's
 * field. Four of those views also get a debouncing click listener that forwards to target.onClick.
 * The unbinder keeps those four views so that unbind can later clear their listeners and null
 * every bound field. unbind may run only once: a second call finds target null and throws.
 */
package com.talretix.onehourteacher.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talretix.onehourteacher.R;

public class MyNewsActivity$$ViewBinder<T extends com.talretix.onehourteacher.activity.MyNewsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All the lookup work happens in the InnerUnbinder constructor, so the returned object is
    // ready to unbind as soon as it exists.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Owns the bindings made for one target and can undo them once.
   */
  protected static class InnerUnbinder<T extends com.talretix.onehourteacher.activity.MyNewsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach this view's click listener; the same holds for the three view
     * fields below.
     */
    private View viewNewsBack;

    private View viewFragmentNews;

    private View viewFragmentTxl;

    private View viewFragmentTuijian;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the id is absent, and the description string names the field and
      // method in that error.
      view = finder.findRequiredView(source, R.id.newsBack, "field 'newsBack' and method 'onClick'");
      target.newsBack = (LinearLayout) finder.castView(view, R.id.newsBack, "field 'newsBack'");
      viewNewsBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.llFragmentNews, "field 'llFragmentNews' and method 'onClick'");
      target.llFragmentNews = (LinearLayout) finder.castView(view, R.id.llFragmentNews, "field 'llFragmentNews'");
      viewFragmentNews = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.llFragmentTxl, "field 'llFragmentTxl' and method 'onClick'");
      target.llFragmentTxl = (LinearLayout) finder.castView(view, R.id.llFragmentTxl, "field 'llFragmentTxl'");
      viewFragmentTxl = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.llFragmentTuijian, "field 'llFragmentTuijian' and method 'onClick'");
      // The cast is to TextView to match the field's declared type, whatever its name suggests.
      target.llFragmentTuijian = (TextView) finder.castView(view, R.id.llFragmentTuijian, "field 'llFragmentTuijian'");
      viewFragmentTuijian = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // These two views get no click listener, so unbind only nulls their fields.
      target.llClassnotequanTop = finder.findRequiredViewAsType(source, R.id.llClassnotequanTop, "field 'llClassnotequanTop'", LinearLayout.class);
      target.viewPager_news = finder.findRequiredViewAsType(source, R.id.viewPager_news, "field 'viewPager_news'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so repeated calls are refused.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.newsBack = null;
      target.llFragmentNews = null;
      target.llFragmentTxl = null;
      target.llFragmentTuijian = null;
      target.llClassnotequanTop = null;
      target.viewPager_news = null;
      // Clearing the listeners drops the anonymous classes that still reference target.
      viewNewsBack.setOnClickListener(null);
      viewNewsBack = null;
      viewFragmentNews.setOnClickListener(null);
      viewFragmentNews = null;
      viewFragmentTxl.setOnClickListener(null);
      viewFragmentTxl = null;
      viewFragmentTuijian.setOnClickListener(null);
      viewFragmentTuijian = null;
      this.target = null;
    }
  }
}
