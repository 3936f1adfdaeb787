package com.talretix.onehourteacher.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 课次详情
 */
public class KeCiDetailsActivity$$ViewBinder<T extends KeCiDetailsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T t, Object source) {
        // The unbinder does all the binding in its constructor.
        return new KeCiDetailsActivity$$ViewBinder$InnerUnbinder<>(t, finder, source);
    }
}
