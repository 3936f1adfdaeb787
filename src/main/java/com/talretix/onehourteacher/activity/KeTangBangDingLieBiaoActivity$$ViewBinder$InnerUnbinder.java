/*
 * Fills the activity's list view field when it is constructed and clears it again on unbind, so
 * each instance serves one bind-and-unbind cycle of a single activity.
 */
package com.talretix.onehourteacher.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class KeTangBangDingLieBiaoActivity$$ViewBinder$InnerUnbinder<T extends KeTangBangDingLieBiaoActivity> implements Unbinder {
  protected T target;

  protected KeTangBangDingLieBiaoActivity$$ViewBinder$InnerUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The finder looks up the required view by id and casts it to ListView; the quoted text names
    // the field in the error it raises when the view is absent.
    target.mBaseListview = finder.findRequiredViewAsType(source, 2131493089, "field \'mBaseListview\'", ListView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBaseListview = null;

    this.target = null;
  }
}
