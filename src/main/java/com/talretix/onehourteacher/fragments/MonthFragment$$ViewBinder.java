/*
 * ButterKnife binder for MonthFragment. bind performs the view lookup by constructing the unbinder
 * and returns it so it can be released later.
 */
package com.talretix.onehourteacher.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MonthFragment$$ViewBinder<T extends MonthFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MonthFragment$$ViewBinder$InnerUnbinder<>(target, finder, source);
    }
}
