/*
 * Settings menu with three rows. Each row is registered in initView and routed by view id in
 * onClick to account settings, feedback, or the about page.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretix.onehourteacher.R;

/**
 * 设置：账号设置、意见反馈、关于壹家教
 */
public class SettingsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// The title bar's event button is hidden, and onClick handles only the three rows.
		showEvent(false);
		setTitleText("设置");
	}

	@Override
	protected void initView() {
		findViewById(R.id.rl_setting_account).setOnClickListener(this);
		findViewById(R.id.rl_setting_feedback).setOnClickListener(this);
		findViewById(R.id.rl_setting_about).setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_setting_account:
			startActivity(new Intent(base, AccountSettingActivity.class));
			break;
		case R.id.rl_setting_feedback:
			startActivity(new Intent(base, FeedbackActivity.class));
			break;
		case R.id.rl_setting_about:
			startActivity(new Intent(base, GuanYuYiJiaJiaoActivity.class));
			break;
		}
	}
}
