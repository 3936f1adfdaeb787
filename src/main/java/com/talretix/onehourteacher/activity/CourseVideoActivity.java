/*
 * Course video screen with one add button that opens VideoWallActivity. No extras are passed, no
 * result is awaited, and the top-bar action is hidden.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.morephoto.VideoWallActivity;

/**
 * 课程视频：从本地视频中选择课程视频
 */
public class CourseVideoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_video);
		showEvent(false);
		setTitleText("课程视频");
	}

	@Override
	protected void initView() {
		findViewById(R.id.btn_add_video).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		// Compared by id, so any other view wired to this listener does nothing.
		if (v.getId() == R.id.btn_add_video) {
			startActivity(new Intent(base, VideoWallActivity.class));
		}
	}
}
