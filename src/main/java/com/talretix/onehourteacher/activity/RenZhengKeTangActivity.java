/*
 * A static information screen whose single button opens the list of bound classrooms; nothing is
 * loaded here.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretix.onehourteacher.R;

/**
 * 认证课堂：说明认证课堂授课方式，并进入已绑定课堂列表去绑定课堂
 */
public class RenZhengKeTangActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renzhengketang);
		showEvent(false);
		setTitleText("认证课堂");
	}

	@Override
	protected void initView() {
		findViewById(R.id.btn_bang_ding_ke_tang).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view are ignored.
		if (v.getId() == R.id.btn_bang_ding_ke_tang) {
			startActivity(new Intent(base, KeTangBangDingLieBiaoActivity.class));
		}
	}
}
