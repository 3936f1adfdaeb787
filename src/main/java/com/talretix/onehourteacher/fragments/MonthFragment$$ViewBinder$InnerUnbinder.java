/*
 * Constructed by the view binder: it assigns the fragment's monthRiliView, and the lookup fails if
 * that view is missing. unbind drops the held fragment reference without resetting the field, and
 * a second call throws IllegalStateException.
 */
package com.talretix.onehourteacher.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talretix.onehourteacher.view.MonthRiLiView;

public class MonthFragment$$ViewBinder$InnerUnbinder<T extends MonthFragment> implements Unbinder {
    protected T target;

    protected MonthFragment$$ViewBinder$InnerUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.monthRiliView = finder.findRequiredViewAsType(source, 2131494045, "field 'monthRiliView'", MonthRiLiView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}
