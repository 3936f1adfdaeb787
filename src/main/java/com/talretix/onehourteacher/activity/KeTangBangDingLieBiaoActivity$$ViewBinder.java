/*
 * Creates the unbinder for a target; the unbinder's constructor does the view lookup, so binding
 * and creating the unbinder happen in one step.
 */
package com.talretix.onehourteacher.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class KeTangBangDingLieBiaoActivity$$ViewBinder<T extends KeTangBangDingLieBiaoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new KeTangBangDingLieBiaoActivity$$ViewBinder$InnerUnbinder<T>(target, finder, source);
  }
}
