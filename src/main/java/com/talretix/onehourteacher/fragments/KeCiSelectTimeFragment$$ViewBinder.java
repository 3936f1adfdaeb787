/*
 * ButterKnife view binder for KeCiSelectTimeFragment; bind does all its work by constructing the
 * inner unbinder, which performs the view lookup.
 */
package com.talretix.onehourteacher.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class KeCiSelectTimeFragment$$ViewBinder<T extends KeCiSelectTimeFragment> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		return new KeCiSelectTimeFragment$$ViewBinder$InnerUnbinder<>(target, finder, source);
	}
}
