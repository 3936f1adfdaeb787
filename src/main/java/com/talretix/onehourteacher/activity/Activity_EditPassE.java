/*
 * Screen for editing one past experience entry: a start date, an end date, and a description of up
 * to 100 characters. initView fills the fields from the intent extras. The two date fields open
 * pickers whose listeners check each choice and store it in selectedStartDate or selectedEndDate.
 * The top-bar event button runs submit, which checks the shown dates and text again and posts them
 * with the entry id; the reply closes the screen on success.
 */
package com.talretix.onehourteacher.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DateLinUtils;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.MyEditText;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

public class Activity_EditPassE extends BaseActivity implements
		View.OnClickListener {

	TextView startTimeView;
	TextView endTimeView;
	private Calendar calendar;
	private DatePickerDialog datePickerDialog;
	/**
	 * Today's date as year-month-day, set in initView; both date listeners compare the picked
	 * dates against it.
	 */
	String today = "";
	private int flag = 0;
	private MyEditText descriptionEdit;
	private String experienceId;
	private String startTime;
	private String endTime;
	private String description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish_pasexperience);
		setTitleText("修改经历");
		showBack(true);
		showEvent(true);
		tv_Top_Event.setVisibility(View.VISIBLE);
		tv_Top_Event.setText("完成");
		tv_Top_Event.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		descriptionEdit = (MyEditText) findViewById(R.id.tv_description);
		descriptionEdit.setFilters(new InputFilter[] { FilterUtil.inputFilter,
				new InputFilter.LengthFilter(100) });
		startTimeView = (TextView) findViewById(R.id.tv_starttime);
		startTimeView.setOnClickListener(this);
		endTimeView = (TextView) findViewById(R.id.tv_endtime);
		endTimeView.setOnClickListener(this);
		calendar = Calendar.getInstance();
		// MONTH is zero-based, hence the +1.
		today = calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ (calendar.get(Calendar.DAY_OF_MONTH));

		Intent intent = getIntent();
		startTime = intent.getStringExtra("kaiShiShiJian");
		endTime = intent.getStringExtra("jieZhiShiJian");
		description = intent.getStringExtra("miaoShu");

		startTimeView.setText(startTime);
		endTimeView.setText(endTime);
		descriptionEdit.setText(description);

		// Seeding selectedStartDate lets the end-date listener compare against the saved start
		// date before a new start date is picked.
		selectedStartDate = startTime;

		experienceId = getIntent().getStringExtra("guoWangJingLiId");
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_starttime:
			// Each tap builds a new dialog opened at the date captured in initView, not at the
			// date shown in the field.
			datePickerDialog = new DatePickerDialog(Activity_EditPassE.this,
					new Activity_EditPassE$2(this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));

			datePickerDialog.show();
			break;
		case R.id.tv_endtime:

			// A field reading 开始时间 is treated as having no start date chosen.
			if (startTimeView.getText().toString().trim().equals("开始时间")) {
				ToolLinlUtils.showToast(getApplicationContext(),
						"请先选择开始时间");
			} else {
				datePickerDialog = new DatePickerDialog(Activity_EditPassE.this,
						new Activity_EditPassE$1(this), calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
			break;
		case R.id.tv_Top_Event:
			submit();
			break;
		}

	}

	/**
	 * The date listeners write these values, and submit then overwrites both from the shown text.
	 */
	String selectedStartDate = "";
	String selectedEndDate = "";

	/**
	 * 提交
	 */
	private void submit() {
		if (startTimeView.getText().toString().trim().equals("开始时间")) {
			ToolLinlUtils.showToast(this, "请选择开始时间");
		} else {
			// Reading the value back from the view keeps the submitted value equal to what is
			// shown, including a date loaded from the intent.
			selectedStartDate = startTimeView.getText().toString().trim();
			if (endTimeView.getText().toString().trim().equals("结束时间")) {
				ToolLinlUtils.showToast(this, "请选择结束时间");
			} else {
				// 判断开始时间必须小于结束时间
				selectedEndDate = endTimeView.getText().toString().trim();
				// This is checked again here because dates loaded from the intent never went
				// through the picker listeners.
				if (!DateLinUtils.isBefore(startTimeView
						.getText().toString().trim(), endTimeView.getText()
						.toString().trim())) {
					ToolLinlUtils.showToast(base,
							"开始时间必须小于结束时间");
				} else {
					if (TextUtils.isEmpty(descriptionEdit.getText().toString())) {
						ToolLinlUtils.showToast(this, "请输入内容");
					} else {
						String selectedDesc = descriptionEdit.getText()
								.toString().trim();
						/**
						 * 请求网络数据
						 */
						RequestParams params = new RequestParams();

						params.put("guoWangJingLiId", experienceId);
						params.put("kaiShiShiJian", selectedStartDate);
						// The end date is sent as jieShuShiJian, although the intent supplied it
						// as jieZhiShiJian.
						params.put("jieShuShiJian", selectedEndDate);
						params.put("miaoShu", selectedDesc);

						CommLinUtils.requestCode(
								Activity_EditPassE.this,
								"http://203.0.113.1:8080/onehour_gateway/bianJiLaoShiGuoWangJingLi",
								params, new Activity_EditPassE$3(this));

					}
				}

			}
		}
	}

}
