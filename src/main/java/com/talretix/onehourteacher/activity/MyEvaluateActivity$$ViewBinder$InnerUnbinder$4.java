/*
 * Debounced click listener that the binder attaches to the llFail tab view. Each click that
 * DebouncingOnClickListener lets through is passed to the activity's onClick with the clicked
 * view.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyEvaluateActivity$$ViewBinder$InnerUnbinder$4 extends DebouncingOnClickListener {
	final MyEvaluateActivity$$ViewBinder$InnerUnbinder unbinder;
	final MyEvaluateActivity target;

	MyEvaluateActivity$$ViewBinder$InnerUnbinder$4(MyEvaluateActivity$$ViewBinder$InnerUnbinder unbinder,
			MyEvaluateActivity target) {
		this.unbinder = unbinder;
		this.target = target;
	}

	@Override
	public void doClick(View view) {
		this.target.onClick(view);
	}
}
