/*
 * Edits quiet hours: which weekdays apply, plus start and end times for morning, afternoon and
 * evening. initView reads the day list and six times from the intent, and pickTime rewrites one
 * time label through a 24-hour picker. save reads all checkboxes and labels back and posts them
 * with the teacher id. The six labels and TIME_KEYS share positions, so the same index names a
 * time in the intent, on screen and in the request.
 */
package com.talretix.onehourteacher.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import java.util.Arrays;
import java.util.List;

/**
 * 免打扰时间：星期（逗号分隔，0=周一…6=周日）和上午、下午、晚上三个时段（HH:mm），保存成功后 RESULT_OK
 */
public class DontDisturbTimeActivity extends BaseActivity {
	/** 与隐私设置传来的 extra 同名，也是提交的参数名 */
	private static final String[] TIME_KEYS = { "shangWuShiDuanQiDian", "shangWuShiDuanZhongDian",
			"xiaWuShiDuanQiDian", "xiaWuShiDuanZhongDian", "wanShangShiDuanQiDian", "wanShangShiDuanZhongDian" };

	/** 周一…周日 */
	CheckBox[] dayChecks;
	/** 与 TIME_KEYS 一一对应 */
	TextView[] timeTexts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dont_disturb_time);
		setTitleText("免打扰时间");
		setEventText("保存");
	}

	@Override
	protected void initView() {
		dayChecks = new CheckBox[] { (CheckBox) findViewById(R.id.cb_week_0), (CheckBox) findViewById(R.id.cb_week_1),
				(CheckBox) findViewById(R.id.cb_week_2), (CheckBox) findViewById(R.id.cb_week_3),
				(CheckBox) findViewById(R.id.cb_week_4), (CheckBox) findViewById(R.id.cb_week_5),
				(CheckBox) findViewById(R.id.cb_week_6) };
		timeTexts = new TextView[] { (TextView) findViewById(R.id.tv_morning_start),
				(TextView) findViewById(R.id.tv_morning_end), (TextView) findViewById(R.id.tv_afternoon_start),
				(TextView) findViewById(R.id.tv_afternoon_end), (TextView) findViewById(R.id.tv_evening_start),
				(TextView) findViewById(R.id.tv_evening_end) };
		String xingQi = getIntent().getStringExtra("xingQi");
		// Days are matched as exact strings: "0,2,6" checks Monday, Wednesday and Sunday. A
		// missing or empty extra leaves all seven unchecked.
		List<String> days = Arrays.asList(TextUtils.isEmpty(xingQi) ? new String[0] : xingQi.split(","));
		for (int i = 0; i < dayChecks.length; i++) {
			dayChecks[i].setChecked(days.contains(String.valueOf(i)));
		}
		for (int i = 0; i < timeTexts.length; i++) {
			timeTexts[i].setText(getIntent().getStringExtra(TIME_KEYS[i]));
			timeTexts[i].setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_Top_Event) {
			save();
			return;
		}
		// An identity comparison finds which of the six labels was tapped; taps on other views
		// have no effect.
		for (TextView timeText : timeTexts) {
			if (timeText == v) {
				pickTime(timeText);
			}
		}
	}

	private void pickTime(final TextView timeText) {
		// 8:00 is used when the label does not hold H:mm or HH:mm, for example when it is empty. A
		// label of "21:30" opens the picker at 21 and 30.
		int hour = 8;
		int minute = 0;
		String time = timeText.getText().toString();
		if (time.matches("\\d{1,2}:\\d{2}")) {
			hour = Integer.parseInt(time.split(":")[0]);
			minute = Integer.parseInt(time.split(":")[1]);
		}
		new TimePickerDialog(base, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
				// Zero-padded, so hour 7 and minute 5 become "07:05".
				timeText.setText(String.format("%02d:%02d", hourOfDay, minuteOfHour));
			}
		}, hour, minute, true).show();
	}

	private void save() {
		StringBuilder xingQi = new StringBuilder();
		for (int i = 0; i < dayChecks.length; i++) {
			if (dayChecks[i].isChecked()) {
				// A comma goes before every index except the first, so Monday and Friday give
				// "0,4". With no boxes checked the string is empty, and it is still sent.
				xingQi.append(xingQi.length() == 0 ? "" : ",").append(i);
			}
		}
		RequestParams params = new RequestParams();
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("xingQi", xingQi.toString());
		// All six labels are sent as shown, empty ones included.
		for (int i = 0; i < TIME_KEYS.length; i++) {
			params.put(TIME_KEYS[i], timeTexts[i].getText().toString());
		}
		showProgressDialog("", false);
		CommLinUtils.requestCode(this, "http://203.0.113.10:8080/onehour_gateway/mianDaRaoShiJianSheZhi", params,
				new CommLinUtils.HttpCallBackCode() {
			@Override
			public void onResult(int code) {
				// The dialog closes on every result. Only code 1 shows the toast, sets RESULT_OK
				// and finishes; any other code leaves the screen open for another try.
				dismissProgressDialog();
				if (code == 1) {
					ToolLinlUtils.showToast(base, "保存成功");
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}
}
