/*
 * ButterKnife-style unbinder for KeCiSelectTimeFragment: its constructor looks up the required
 * SelectTimeRiLiView and stores it in monthRiliView, and unbind may run once, since a second call
 * finds target null and throws IllegalStateException.
 */
package com.talretix.onehourteacher.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talretix.onehourteacher.view.SelectTimeRiLiView;

public class KeCiSelectTimeFragment$$ViewBinder$InnerUnbinder<T extends KeCiSelectTimeFragment> implements Unbinder {
	protected T target;

	protected KeCiSelectTimeFragment$$ViewBinder$InnerUnbinder(T target, Finder finder, Object source) {
		this.target = target;
		target.monthRiliView = finder.findRequiredViewAsType(source, 2131494045, "field 'monthRiliView'",SelectTimeRiLiView.class);
	}

	public void unbind() {
		if (this.target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
		}
	}
}
