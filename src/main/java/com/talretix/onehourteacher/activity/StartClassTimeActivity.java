/*
 * Lets the user pick a class start date in a dialog date picker, and an hour and minute on two
 * scrolling pickers, then returns all three to the caller as result extras. initView fills the
 * hour list with "00" to "23" and the minute list with "00" to "59". The pickers' select callbacks
 * overwrite selectedHour and selectedMinute, and tapping the date row writes the chosen date
 * string into dateText. The top-bar action will not finish while dateText is empty. onCreate also
 * shows a progress dialog while loadContent issues a list request.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.aigestudio.datepicker.interfaces.OnDateSelected;
import cn.aigestudio.datepicker.views.DatePicker;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpListCallBack;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.view.KeCiTimePickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartClassTimeActivity extends BaseActivity {

	TextView dateText;
	KeCiTimePickerView hourPicker, minutePicker;

	// 小时
	private List<String> hours = new ArrayList<>();
	// 分钟
	private List<String> minutes = new ArrayList<>();

	private List<String> hourList = null;
	private List<String> minuteList = null;
	private List<String> dateList = null;
	private List<String> timeList = null;
	private List<String> optionList = null;
	/**
	 * Values put in the result if a picker never fires onSelect; "00" matches the minute index 0
	 * selected in initView.
	 */
	String selectedHour = "12", selectedMinute = "00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_class_time);
		showEvent(true);
		showEventImage(R.drawable.icon_share_logo);
		setTitleText("课程开始时间");
		loadContent();
	}

	@Override
	protected void initView() {
		// Pads to two digits, so 7 becomes "07" and 15 stays "15"; these strings come back through
		// onSelect and go into the result.
		for (int i = 0; i < 24; i++) {
			if (i < 10)
				hours.add("0" + i);
			else
				hours.add("" + i);
		}
		for (int i = 0; i < 60; i++) {
			if (i < 10)
				minutes.add("0" + i);
			else
				minutes.add("" + i);
		}

		LinearLayout dateView = (LinearLayout) findViewById(R.id.ll_date);
		dateText = (TextView) findViewById(R.id.tv_date);
		hourPicker = (KeCiTimePickerView) findViewById(R.id.hourpickerview);
		minutePicker = (KeCiTimePickerView) findViewById(R.id.minutepickerview);
		hourPicker.setData(hours);
		minutePicker.setData(minutes);
		// Index 0 of minutes is "00", which agrees with the default selectedMinute.
		minutePicker.setSelected(0);
		dateView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewGroup.LayoutParams lp;
				// A new dialog is built on each tap, and the picker is set as its window content
				// only after show(), because AlertDialog installs its own layout when first shown.
				final AlertDialog dialog = new AlertDialog.Builder(StartClassTimeActivity.this).create();
				if (!StartClassTimeActivity.this.isFinishing() || dialog != null)
					dialog.show();
				DatePicker picker = new DatePicker(StartClassTimeActivity.this);
				picker.setColor(getResources().getColor(R.color.blue_408ad5));
				picker.setOnDateSelected(new OnDateSelected() {

					@Override
					public void onDateSelected(String date) {
						// The library's date string is kept as display text, and that same text is
						// later returned under the "data" key.
						dateText.setText(date);
						dialog.dismiss();
					}
				});
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.getWindow().setContentView(picker, lp);
				dialog.getWindow().setGravity(Gravity.CENTER);

			}
		});

		hourPicker.setOnSelectListener(new KeCiTimePickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				SysooLin.log("pickview:::setOnSelectListener");
				selectedHour = text;
			}
		});

		minutePicker.setOnSelectListener(new KeCiTimePickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				SysooLin.log("pickview:::setOnSelectListener");
				selectedMinute = text;
			}
		});

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_Top_Event:
			// Only the date is checked; hour and minute always hold at least their defaults.
			if (TextUtils.isEmpty(dateText.getText().toString())) {
				Toast.makeText(base, "请选择日期", Toast.LENGTH_SHORT).show();
			} else {
				Intent i = new Intent();
				i.putExtra("hour", selectedHour);
				i.putExtra("minute", selectedMinute);
				// The date travels under the key "data", next to "hour" and "minute".
				i.putExtra("data", dateText.getText().toString());
				setResult(RESULT_OK, i);
				finish();
			}

			break;

		default:
			break;
		}
	}

	private void loadContent() {

		showProgressDialog("", true);
		String url = "http://203.0.113.10:8080/onehour_gateway/guanYuWoMen";
		// Both callbacks dismiss the progress dialog shown just above, so it closes whether the
		// request succeeds or fails.
		CommLinUtils.requestList(this, url, null, new HttpListCallBack() {

			@Override
			public void onSuccess(JSONArray jsonArray) {

				JSONObject object = jsonArray.optJSONObject(0);
				String title = object.optString("biaoTi");
				String content = object.optString("neiRong");
				dismissProgressDialog();
			}

			@Override
			public void onFailure() {
				dismissProgressDialog();
			}

		});
	}
}
