/*
 * Entry point for binding: it creates the unbinder, whose constructor does all the view binding,
 * and returns it so the caller can undo the binding later.
 */
package com.talretix.onehourteacher.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class KeciAnPaiTimeActivity$$ViewBinder<T extends KeciAnPaiTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new KeciAnPaiTimeActivity$$ViewBinder$InnerUnbinder<T>(target, finder, source);
  }
}
