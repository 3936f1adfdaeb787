/*
 * Shows one leave or absence record passed in through the intent and offers a call or a chat with
 * the parent. initData copies the parent's phone, id, avatar and name into fields. initView sets
 * the title and labels by type: 3 means absence, and any other value, or none, means leave.
 * onClick then uses the fields copied earlier.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.CircleImageView;

/**
 * 请假/旷课详情 of one lesson: the parent, the reason given ("shuoming"), and a chat or a call to
 * the parent. "type" 2 is a leave (or a rescheduling), 3 an absence.
 */
public class QingJiaKuangKeActivity extends BaseActivity {

	String phone;
	String parentId;
	String avatarUrl;
	String name;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_qingjia_kuangke);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		phone = intent.getStringExtra("dianhua");
		parentId = intent.getStringExtra("jiaZhangId");
		avatarUrl = intent.getStringExtra("touXiangUrl");
		name = intent.getStringExtra("xingMing");
	}

	@Override
	protected void initView() {
		// A missing type falls back to 2, so the screen reads as a leave.
		boolean absence = getIntent().getIntExtra("type", 2) == 3;
		setTitleText(absence ? "旷课详情" : "请假详情");
		((TextView) findViewById(R.id.text_chuli_yuanyou_text)).setText(absence ? "旷课说明" : "请假事由");
		((TextView) findViewById(R.id.ll_chuli_yuanyou_shuoming)).setText(getIntent().getStringExtra("shuoming"));
		((TextView) findViewById(R.id.text_chuli_name)).setText(name);
		ImageTools.getImageLoader().displayImage(avatarUrl, (CircleImageView) findViewById(R.id.img_chuli_touxiang),
				ImageTools.getCircleOptionsDefault());
		findViewById(R.id.ll_chuli_chat).setOnClickListener(this);
		findViewById(R.id.ll_chuli_call).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_chuli_call:
				// Without a phone number the call is not attempted and a hint is shown instead.
				if (StringUtils.isEmpty(phone)) {
					showToast("缺少家长电话");
				} else {
					ToolLinlUtils.callPhone(this, phone);
				}
				break;
			case R.id.ll_chuli_chat:
				// Without the parent's id no chat can be opened, so the handler stops here.
				if (StringUtils.isEmpty(parentId)) {
					showToast("缺少对方id");
					break;
				}
				Intent intent = new Intent(base, ChatActivity.class);
				// Passes chat type 1 and the parent's id, name and avatar; these key names must
				// match what ChatActivity reads.
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", parentId);
				intent.putExtra("TeacherName", name);
				intent.putExtra("duifangtouxiang", avatarUrl);
				startActivity(intent);
				break;
		}
	}
}
