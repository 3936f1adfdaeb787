/*
 * Lets the logged-in teacher record a past experience. Two date pickers fill a start date and an
 * end date, a text field holds the description, and the top-bar event button sends all three with
 * the user id to the gateway. Each date is built as year-month-day and stored in startDate or
 * endDate only after its checks pass, and submit sends those fields. The end picker opens only
 * after a start date has been accepted. The screen closes when the server answers with code 1.
 */
package com.talretix.onehourteacher.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackCode;
import com.talretix.onehourteacher.utils.DateLinUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.MyEditText;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

public class AddUndergoActivity extends BaseActivity {


    private int unusedType = 0;
    TextView startTimeView;
    TextView endTimeView;
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;


    /**
     * Today's date, built in onCreate with month and day left unpadded (month 3, day 7 gives
     * "-3-7"). Both pickers check the chosen dates against it.
     */
    String currentDate = "";
    /**
     * These are set only when a picked date passes its checks, and they are the values submit
     * sends, not the text shown in the views.
     */
    String startDate = "";
    String endDate = "";
    private MyEditText descEdit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_undergo);

        showEvent(true);
        setEventText("完成");

        setTitleText("添加经历");

        // The same Calendar also gives each picker its starting year, month and day, so both
        // dialogs open on today.
        calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so 1 is added to get the calendar month.
        currentDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);

    }

    @Override
    protected void initView() {
        startTimeView = (TextView) findViewById(R.id.startTime);
        startTimeView.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.endTime);
        endTimeView.setOnClickListener(this);
        descEdit = (MyEditText) findViewById(R.id.desc);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top-bar event button, made visible and labelled in onCreate, triggers the
            // upload.
            case R.id.ll_Top_Event:
                submit();
                break;
            case R.id.startTime:
                datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Month and day are padded to two digits. Picker month 2 (March) with day
                        // 5 gives "03" and "05", so the result is "2020-03-05". Picker month 9
                        // becomes "10" with no padding.
                        String day = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                        String mouth = monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
                        String res = year + "-" + mouth + "-" + day;
                        // A start date must come before today according to DateLinUtils.isBefore.
                        // Otherwise a toast is shown and the previous startDate stays.
                        if (!DateLinUtils.isBefore(res, currentDate)) {
                            ToolLinlUtils.showToast(base, "开始时间必须在今天之前");
                        } else {
                            startDate = res;
                            startTimeView.setText(startDate);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.endTime:
                // If the start view still shows its label "开始时间", no start date has been accepted
                // yet, and the end picker is not opened.
                if (startTimeView.getText().toString().trim().equals("开始时间")) {
                    ToolLinlUtils.showToast(base, "请先选择开始时间");
                } else {
                    datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                            String day = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                            String mouth = monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
                            String res = year + "-" + mouth + "-" + day;

                            //当前日期
                            if (DateLinUtils.isBefore(currentDate, res)) {
                                ToolLinlUtils.showToast(base, "结束时间不能大于今天");
                                return;
                            }

                            //选择的时间<开始时间
                            if (!DateLinUtils.isBefore(startDate, res)) {
                                ToolLinlUtils.showToast(base, "结束时间应该在开始时间之后");
                                return;
                            }
                            endDate = res;
                            endTimeView.setText(endDate);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        String desc = descEdit.getText().toString();
        // Checks run in order: start chosen, end chosen, start before end, then a non-empty
        // description. Only the first failing check is reported.
        if (startTimeView.getText().toString().trim().equals("开始时间")) {
            ToolLinlUtils.showToast(base, "请选择开始时间");
        } else if (endTimeView.getText().toString().trim().equals("结束时间")) {
            ToolLinlUtils.showToast(base, "请选择结束时间");
        } else if (!DateLinUtils.isBefore(startTimeView.getText().toString().trim(), endTimeView.getText().toString().trim())) {
            ToolLinlUtils.showToast(base, "开始时间必须小于结束时间");
        } else {
            if (TextUtils.isEmpty(desc)) {
                ToolLinlUtils.showToast(base, "请输入内容");
            } else {
                RequestParams params = new RequestParams();
                params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
                params.put("kaiShiShiJian", startDate);
                params.put("jieShuShiJian", endDate);
                params.put("miaoShu", desc);
                // Only result code 1 closes the screen. Any other code leaves the form filled in
                // so the user can try again.
                CommLinUtils.requestCode(AddUndergoActivity.this, "http://203.0.113.10:8080/onehour_gateway/laoShiTianJiaGuoWangJingLi", params, new HttpCallBackCode() {
                    @Override
                    public void onResult(int code) {
                        if (code == 1) {
                            finish();
                        }
                    }
                });
            }

        }
    }
}
