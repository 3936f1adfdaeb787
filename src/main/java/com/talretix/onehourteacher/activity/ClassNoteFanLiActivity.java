package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;

import com.talretix.onehourteacher.R;

/**
 * 课堂笔记范例
 * A fixed example of a class note, opened from AddClassNoteActivity; no extras, no result.
 */
public class ClassNoteFanLiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_classnotefali);
		setTitleText("笔记范例");
		showEvent(false);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {

	}
}
