/*
 * ButterKnife entry point for the about screen: bind returns an InnerUnbinder whose constructor
 * does all view lookups and click wiring.
 */
package com.talretix.onehourteacher.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class GuanYuYiJiaJiaoActivity$$ViewBinder<T extends GuanYuYiJiaJiaoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new GuanYuYiJiaJiaoActivity$$ViewBinder$InnerUnbinder<>(target, finder, source);
  }
}
