/*
 * Sets up the withdrawal screen's layout and title bar, with the back button shown and the event
 * button hidden. Its view setup, data loading and click handling do no further work.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;

import com.talretix.onehourteacher.R;

/**
 * 提现
 */
public class TiXianActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian);
		showBack(true);
		showEvent(false);
		setTitleText("提现");
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {

		v.getId();
	}

}
