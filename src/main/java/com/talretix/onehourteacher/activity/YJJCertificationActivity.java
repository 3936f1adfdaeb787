/*
 * Lets a teacher request certification by picking a date in a dialog-hosted DatePicker and
 * submitting it. The picked date lives in selectedDate, which starts at the marker "0", and the
 * submit handler refuses to send until the picker callback has replaced it. Submission joins that
 * date with the current clock time, posts it with the logged-in user's id, and maps the returned
 * code to a toast. An incoming "type" extra of "1" or "2" turns the submit button into a status
 * label with no click handling.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.aigestudio.datepicker.interfaces.OnDateSelected;
import cn.aigestudio.datepicker.views.DatePicker;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YJJCertificationActivity extends BaseActivity {

    TextView dateText;
    /**
     * "0" means no date has been chosen yet; the submit check treats it the same as an empty
     * string.
     */
    String selectedDate="0";
    private MyApp app;
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjj_certification);
        showEvent(false);
        setTitleText("示例平台认证");
        app = MyApp.getInstance();
    }

    @Override
    protected void initView() {
        dateText = (TextView) findViewById(R.id.tv_certification_yjj_date);

        findViewById(R.id.iv_certification_yjj_book).setOnClickListener(this);
        findViewById(R.id.rl_certification_yjj_date).setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.bt_certification_yjj_submit);
        submitButton.setOnClickListener(this);
        // Types "1" and "2" both detach the click listener, so nothing can be submitted. A missing
        // or any other value leaves the button active.
        String typeFlag = getIntent().getStringExtra("type");
        if (!StringUtils.isEmpty(typeFlag)) {
            if (typeFlag.equals("1")) {
                submitButton.setText("认证中");
                submitButton.setBackgroundResource(R.drawable.bg_shenhezhong);
                submitButton.setOnClickListener(null);
            } else if (typeFlag.equals("2")) {
                submitButton.setText("已认证");
                submitButton.setBackgroundResource(R.drawable.bg_shenhezhong);
                submitButton.setOnClickListener(null);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_certification_yjj_book:
                startActivity(new Intent(this, RenZhengShouCeActivity.class));
                break;
            case R.id.rl_certification_yjj_date:
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                if (!isFinishing() || dialog != null) {
                    dialog.show();
                }
                // The picker is built after dialog.show(), so the content view set on the window
                // below replaces the layout AlertDialog installs while showing, rather than being
                // replaced by it.
                DatePicker picker = new DatePicker(this);
                picker.setColor(getResources().getColor(R.color.color_fish));
                picker.setOnDateSelected(new OnDateSelected() {
                    @Override
                    public void onDateSelected(String date) {
                        // The callback records the date for submit, echoes it in dateText and
                        // closes the dialog. Opening the dialog again and picking another date
                        // overwrites the earlier one.
                        selectedDate = date;
                        dateText.setText(date);
                        dialog.dismiss();
                    }

                });
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setContentView(picker, param);
                dialog.getWindow().setGravity(Gravity.CENTER);
                break;
            case R.id.bt_certification_yjj_submit:
                if (!TextUtils.isEmpty(selectedDate) && !selectedDate.equals("0")) {
                    // Only the time part of now is used. The format gives "yyyy-MM-dd HH:mm:ss",
                    // and the split on the single space leaves the clock at index 1. So with a
                    // clock of "14:05:09" and picked date D, the server gets "D 14:05:09".
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = sdf.format(new Date());
                    String selectedTime = null;
                    String[] split = date.split("\\ ");
                    for (int i = 0; i < split.length; i++) {
                        selectedTime = split[1];
                    }
                    RequestParams params = new RequestParams();
                    params.put("laoShiId", app.getLoginUser().getYongHuId());
                    params.put("yuYueShiJian", selectedDate + " " + selectedTime);
                    CommLinUtils.requestCode(this, "http://203.0.113.10:8080/onehour_gateway/laoShiShenQinRenZheng",
                            params, new CommLinUtils.HttpCallBackCode() {
                        @Override
                        public void onResult(int code) {
                            // Only codes 1, -4 and -5 produce a toast; any other code is silent.
                            if (code == 1) {
                                ToolLinlUtils.showToast(base, "保存成功");
                            }else if (code == -4){
                                ToolLinlUtils.showToast(base, "老师不存在");
                            }else if (code == -5){
                                ToolLinlUtils.showToast(base, "您已经申请认证!");
                            }
                        }
                    });
                } else {
                    ToolLinlUtils.showToast(this, "请选择日期");
                }
                break;
            default:
                break;
        }
    }
}
