/*
 * Shows one fixed sample class note: title, knowledge points, lesson stage and content, followed
 * by tips on filling in each part. The top-bar action is hidden and clicks do nothing.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
		((TextView) findViewById(R.id.tv_class_note_fan_li)).setText("标题：一元一次方程的解法\n"
				+ "知识点：移项、合并同类项\n"
				+ "授课环节：课中\n"
				+ "内容：本节课复习了等式的性质，讲解了移项要变号的原因，并完成了5道练习题。"
				+ "学生对去括号后的移项还不熟练，课后布置3道同类题巩固。\n\n"
				+ "提示：标题写本课主题，知识点选本课所讲内容，内容写课堂表现和课后安排，可配录音和图片。");
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {

	}
}
