/*
 * Entry point for binding a KeTangBangDingActivity: returns a new unbinder whose constructor finds
 * the views and attaches the click listener.
 */
package com.talretix.onehourteacher.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class KeTangBangDingActivity$$ViewBinder<T extends KeTangBangDingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new KeTangBangDingActivity$$ViewBinder$InnerUnbinder<>(target, finder, source);
    }
}
