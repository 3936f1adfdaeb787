package com.talretix.onehourteacher.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the ll_chuli_call view. Each click that DebouncingOnClickListener lets
 * through is passed to the activity's onClick along with the clicked view.
 */
class KeCiDetailsActivity$$ViewBinder$InnerUnbinder$9 extends DebouncingOnClickListener {
  final KeCiDetailsActivity$$ViewBinder$InnerUnbinder unbinder;

  final KeCiDetailsActivity activity;

  KeCiDetailsActivity$$ViewBinder$InnerUnbinder$9(KeCiDetailsActivity$$ViewBinder$InnerUnbinder unbinder, KeCiDetailsActivity activity) {
    super();
    this.unbinder = unbinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
