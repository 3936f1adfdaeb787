/*
 * Teaching-data menu screen with four entries, each opening its own screen: courses, teaching
 * address (ShouKeAddressActivity), teaching area, and qualification traits.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretix.onehourteacher.R;

public class ShouKeDataActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 内容区域
		setContentView(R.layout.shoukedata_activity);

		// 头布局
		showEvent(false);
		setTitleText("授课资料");
	}

	@Override
	protected void initView() {
		findViewById(R.id.tv_my_ke_cheng).setOnClickListener(this);
		findViewById(R.id.tv_open_class_address).setOnClickListener(this);
		findViewById(R.id.tv_open_class_range).setOnClickListener(this);
		findViewById(R.id.tv_open_class_qualification).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		// Ids that match none of the cases fall through and do nothing.
		switch (v.getId()) {
		case R.id.tv_my_ke_cheng:
			startActivity(new Intent(this, ShouKeKeChengActivity.class));
			break;
		case R.id.tv_open_class_address:
			// 开课地址
			startActivity(new Intent(this, ShouKeAddressActivity.class));
			break;
		case R.id.tv_open_class_range:
			// 开课区域
			startActivity(new Intent(this, ShouKeQuYuActivity.class));
			break;
		case R.id.tv_open_class_qualification:
			startActivity(new Intent(this, TeachingTraitActivity.class));
			break;
		}
	}

}
