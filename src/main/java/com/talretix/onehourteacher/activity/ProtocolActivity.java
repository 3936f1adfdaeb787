/*
 * Fetches one text by the "id" extra, sent as xiaoZuKeId, and shows it in contentView. getData
 * starts the request from onCreate behind a progress dialog, and ProtocolActivity$1 fills in the
 * text and closes the dialog.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.loopj.android.http.RequestParams;

/**
 * 拼课协议
 * 
 */
public class ProtocolActivity extends BaseActivity {

	/**
	 * Package-visible so the response callback can set its text.
	 */
	TextView contentView;
	private String protocolId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		showEvent(false);
		setTitleText("拼课协议");
		protocolId = getIntent().getStringExtra("id");
		getData();

	}

	@Override
	protected void initView() {
		contentView = (TextView) findViewById(R.id.content);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View view) {

	}

	/***
	 * 获取拼课协议数据
	 */
	private void getData() {
		showProgressDialog("", true);
		RequestParams params = new RequestParams();
		params.put("xiaoZuKeId", protocolId);
		CommLinUtils.requestList(this, "http://203.0.113.10:8080/onehour_gateway/huoQuPinKeXieYiXiangQing", params,
				new ProtocolActivity$1(this));
	}

}
