/*
 * Implements ButterKnife's ViewBinder for MyEvaluateActivity: bind hands all lookups to a new
 * InnerUnbinder and returns it, so that the caller can later unbind.
 */
package com.talretix.onehourteacher.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 我的评价
 */
public class MyEvaluateActivity$$ViewBinder<T extends MyEvaluateActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T t, Object source) {
        return new MyEvaluateActivity$$ViewBinder$InnerUnbinder<>(t, finder, source);
    }
}
