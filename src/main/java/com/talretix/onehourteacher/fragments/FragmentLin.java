package com.talretix.onehourteacher.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talretix.onehourteacher.activity.BaseActivity;
import com.talretix.onehourteacher.activity.BaseActivity2;

/**
 * Base of the app's fragments: the view is the layout of getLayoutId(), kept in rootView; then
 * initData() and initView() run, in that order. activity is the host screen.
 */
public abstract class FragmentLin extends Fragment implements View.OnClickListener {

	protected View rootView;

	protected FragmentActivity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		initData();
		initView();
		return rootView;
	}

	protected abstract int getLayoutId();

	protected abstract void initData();

	protected abstract void initView();

	@Override
	public void onClick(View v) {
	}

	/** Closes the host screen's progress dialog. */
	public void dismissProgressDialog() {
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).dismissProgressDialog();
		} else if (activity instanceof BaseActivity2) {
			((BaseActivity2) activity).dismissProgressDialog();
		}
	}
}
