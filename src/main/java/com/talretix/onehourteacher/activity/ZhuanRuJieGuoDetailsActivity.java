/*
 * Shows how far a transfer application has progressed, as a three-step tracker with applicant,
 * amount, dates and a call button. initData reads the step, two times and a transaction serial id
 * from the intent. initView then either paints step 1 from those extras or, when a serial id is
 * present, fetches the progress record in getData. getData maps the record's chuLiZhuangTai to a
 * step and hands it to setStep, which recolours the step icons and connecting lines and shows or
 * hides the third step. The fetched record is kept in progressBean for the dial button.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.ZhuanRuJinDuBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanRuJieGuoDetailsActivity extends BaseActivity {

    /** 流程步骤 */
    LinearLayout stepLayout;
    /** 结果详情 */
    RelativeLayout resultLayout;
    /** 名字和学校 */
    TextView jiGouTv;
    /** 金额需要收取的费用 */
    TextView jinETv;
    /** 进度 步骤 第一步 图标 */
    private View isC;
    /** 进度 步骤 第一步对应的线 */
    private View isCl1;
    /** 进度 步骤 第二步 图标 */
    private View isD;
    /** 进度 步骤 第二步对应的线 */
    private View isCl2;
    /** 进度 步骤 第三步 图标 */
    View isComplete;
    /** 进度 步骤 第三步对应的线 */
    private View isCompleteL;
    /** 进度 步骤 第三步对应的线 */
    private View isCompletel;
    /** 进度 步骤1 */
    private TextView progress1;
    /** 进度 步骤2 */
    private TextView progress2;
    /** 进度 步骤3 */
    TextView progress3;
    /** 申请时间 */
    TextView applyTime;
    /** 预计完成时间 */
    TextView expectedTime;
    /** 完成时间 */
    TextView finishTime;
    /** 拨打按钮 */
    Button bt_jn;

    /** 流程步骤int */
    int isStep = 0;
    /** 申请时间 */
    String shenQingShiJian;
    /** 预计完成时间 */
    String yuJiWanChengShiJian;
    /** 流水号ID */
    String jiaoYiLiuShuiId;
    /** 转入进度对象 */
    ZhuanRuJinDuBean progressBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanru_progress_details);
    }

    @Override
    protected void initView() {
        stepLayout = (LinearLayout) findViewById(R.id.ll_zhuanru_progress);
        resultLayout = (RelativeLayout) findViewById(R.id.ll_zhuanru_result);
        jiGouTv = (TextView) findViewById(R.id.ll_zhuanru_result_jigou);
        jinETv = (TextView) findViewById(R.id.ll_zhuanru_result_amount);
        isC = findViewById(R.id.tv_zhuanru_result_is_C);
        // 步骤1的线
        isCl1 = findViewById(R.id.view_zhuanru_result_is_C_line);
        // 步骤2的线
        isCl2 = findViewById(R.id.view_zhuanru_result_is_d_line);
        isCompleteL = findViewById(R.id.view_zhuanru_result_isCompleteL);
        isD = findViewById(R.id.tv_zhuanru_result_is_D);
        isCompletel = findViewById(R.id.view_zhuanru_result_isComplete_L);

        isComplete = findViewById(R.id.tv_zhuanru_result_is_complete);

        progress1 = (TextView) findViewById(R.id.tv_zhuanru_progress_step1);
        progress2 = (TextView) findViewById(R.id.tv_zhuanru_progress_step2);
        progress3 = (TextView) findViewById(R.id.tv_zhuanru_progress_step3);

        applyTime = (TextView) findViewById(R.id.tv_zhuanru_progress_applytime);
        expectedTime = (TextView) findViewById(R.id.tv_zhuanru_progress_expected_time);
        finishTime = (TextView) findViewById(R.id.tv_zhuanru_progress_completetime);
        bt_jn = (Button) findViewById(R.id.bt_jn);

        // This branch depends on initData having filled the fields already; with isStep still 0
        // and a null id it falls to the toast branch. Step 1 uses only the intent extras and makes
        // no request.
        if (isStep == 1) {
            resultLayout.setVisibility(View.VISIBLE);
            setTitleText("结果详情");
            setEventText("完成");
            setStep(isStep);
        } else if (!StringUtils.isEmpty(jiaoYiLiuShuiId)) {
            setTitleText("进度");
            getData();
        }else {
            showToast("没流水号");
        }
    }

    @Override
    protected void initData() {
        // A missing "step" defaults to 1, so the result view is shown and no request is made even
        // when a serial id was passed.
        isStep = getIntent().getIntExtra("step",1);
        shenQingShiJian = getIntent().getStringExtra("shenQingShiJian");
        yuJiWanChengShiJian = getIntent().getStringExtra("yuJiWanChengShiJian");
        jiaoYiLiuShuiId = getIntent().getStringExtra("jiaoYiLiuShuiId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top event button, labelled 完成 in step 1, only closes the screen.
            case R.id.ll_Top_Event:
                finish();
                break;
        }
    }

    /**
     * progressBean is assigned only in getData's success path. bt_jn is made visible only when
     * that record has a non-empty phone number.
     */
    public void btOnClick(View v) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + progressBean.getJiGouDianHua())));
    }


    /**
     * Paints the tracker for step 1, 2 or 3; any other value changes nothing. Step 1 greens the
     * first icon, greys the second and hides the third step, finish time and stepLayout. Step 2
     * shows all three steps, with the last line grey and finish time hidden. Step 3 also shows
     * finish time.
     */
    final void setStep(int step) {
        if (step == 1) {
            isC.setBackground(getResources().getDrawable(R.drawable.shape_btn_cir_green));
            progress1.setText(getResources().getString(R.string.login_request_successfully));
            isCl1.setBackgroundColor(getResources().getColor(R.color.color_blue_bg));
            isCl2.setBackgroundColor(getResources().getColor(R.color.color_sericu));
            isD.setBackground(getResources().getDrawable(R.drawable.shape_btn_cir_gray));
            progress2.setText(getResources().getString(2131100064));
            if (!StringUtils
                    .isEmpty(shenQingShiJian)) {
                // Times are written only when present, so empty extras leave the layout's default
                // text.
                applyTime.setText(StringLinUtils
                        .getMonthDayTime(shenQingShiJian));
            }
            if (!StringUtils.isEmpty(yuJiWanChengShiJian)) {
                expectedTime.setText(StringLinUtils.getMonthDayTime(yuJiWanChengShiJian));
            }
            isCompletel.setVisibility(View.GONE);
            isCompleteL.setVisibility(View.GONE);
            isComplete.setVisibility(View.GONE);
            progress3.setVisibility(View.GONE);
            finishTime.setVisibility(View.GONE);
            stepLayout.setVisibility(View.GONE);
        } else if (step == 2) {
            isC.setBackground(getResources().getDrawable(R.drawable.shape_btn_cir_green));
            progress1.setText(getResources().getString(R.string.succeeded_in_sending_the_application));
            isCl1.setBackgroundColor(getResources().getColor(R.color.color_blue_bg));
            isCl2.setBackgroundColor(getResources().getColor(R.color.color_blue_bg));
            isD.setBackground(getResources().getDrawable(R.drawable.shape_request_processing));
            progress2.setText(getResources().getString(R.string.login_Request_processing));

            // Step 2 sets the third icon and its text itself, overwriting anything a caller set
            // before.
            isCompleteL.setBackgroundColor(getResources().getColor(R.color.color_blue_bg));
            isCompletel.setBackgroundColor(getResources().getColor(R.color.color_sericu));
            isComplete.setBackground(getResources().getDrawable(2130838487));
            progress3.setText(getResources().getString(R.string.not_succeeded_in_sending_the_application));

            isCompleteL.setVisibility(View.VISIBLE);
            isCompletel.setVisibility(View.VISIBLE);
            isComplete.setVisibility(View.VISIBLE);
            progress3.setVisibility(View.VISIBLE);
            finishTime.setVisibility(View.GONE);

            stepLayout.setVisibility(View.VISIBLE);
        } else if (step == 3) {
            isC.setBackground(getResources().getDrawable(R.drawable.shape_btn_cir_green));
            progress1.setText(getResources().getString(R.string.succeeded_in_sending_the_application));
            isCl1.setBackgroundColor(getResources().getColor(R.color.color_blue_bg));
            isCl2.setBackgroundColor(getResources().getColor(R.color.color_blue_bg));
            isD.setBackground(getResources().getDrawable(R.drawable.shape_request_processing));
            progress2.setText(getResources().getString(R.string.login_Request_processing));
            // Step 3 leaves isComplete's background, progress3's text and stepLayout as the caller
            // set them. getData therefore sets the third icon and text before calling here, and
            // those values are what shows.
            isCompleteL.setBackgroundColor(getResources().getColor(R.color.color_blue_bg));
            isCompletel.setBackgroundColor(getResources().getColor(R.color.color_blue_bg));
            isCompleteL.setVisibility(View.VISIBLE);
            isCompletel.setVisibility(View.VISIBLE);
            isComplete.setVisibility(View.VISIBLE);
            progress3.setVisibility(View.VISIBLE);
            finishTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取转入进度
     */
    private void getData() {
        // jiaoYiLiuShuiId must be non-empty; initView calls this only after checking that.
        RequestParams params = new RequestParams();
        params.put("jiaoYiLiuShuiId", jiaoYiLiuShuiId);
        // 获取转入进度接口
        String methodName = "http://203.0.113.10:8080/onehour_gateway/huoQuShenQingErpZhuanChuJingDu";
        Log.d("获取转入进度", methodName + "?" + params.toString());
        CommLinUtils.requestJsonConditional(this, methodName, params, ispause, new CommLinUtils.HttpCallBack() {

            @Override
            public void onSuccess(JSONObject data) {
                String code = data.optString("code");
                String message = data.optString("message");
                if (code.equals("1")) {
                    try {
                        // Only the first list element is read. An empty or missing "list" throws
                        // JSONException, which shows the failure toast.
                        JSONArray list = data.getJSONArray("list");
                        progressBean = GsonUtils.fromJson(list.get(0).toString(), ZhuanRuJinDuBean.class);

                        // The amount is rendered as HTML spans: dark labels around a red figure
                        // formatted by formatTwoDecimals.
                        Spanned spanned = Html.fromHtml("<font color=#333333>" + "金额：" + "</font>"+"<font color=#ff4536>" + "￥"
                                + StringLinUtils.formatTwoDecimals(progressBean.getJinE()) + "</font>"+"<font color=#333333>" + "元：" + "</font>");

                        jinETv.setText(spanned);
                        if (!StringUtils.isEmpty(progressBean.getJiGouDianHua())) {
                            bt_jn.setVisibility(View.VISIBLE);
                        }
                        stepLayout.setVisibility(View.VISIBLE);
                        jiGouTv.setText(progressBean.getStudentName() + "-" + progressBean.getSchoolName());
                        // Status 0 or 1 means still processing and maps to step 2 with the apply
                        // and expected times. Status 2 marks the third step as not succeeded and 3
                        // as succeeded; both show as step 3 with a completion time. Any other
                        // status leaves the tracker as initView left it, with only the amount,
                        // name, call button and stepLayout updated.
                        if (progressBean.getChuLiZhuangTai() == 0 || progressBean.getChuLiZhuangTai() == 1) {
                            applyTime.setText(StringLinUtils
                                    .getMonthDayTime(progressBean.getShenQingShiJian()));
                            expectedTime.setText(StringLinUtils.getMonthDayTime(progressBean.getChuLiZhongShiJian()));
                            resultLayout.setVisibility(View.VISIBLE);
                            setStep(2);
                        } else if (progressBean.getChuLiZhuangTai() == 2) {

                            applyTime.setText(StringLinUtils
                                    .getMonthDayTime(progressBean.getShenQingShiJian()));
                            expectedTime.setText(StringLinUtils.getMonthDayTime(progressBean.getChuLiZhongShiJian()));
                            finishTime.setText(StringLinUtils.getMonthDayTime(progressBean.getWanChengShiJian()));

                            // These values are set before setStep(3) because step 3 does not touch
                            // the third icon or its text.
                            progress3.setText(getResources().getString(R.string.not_succeeded_in_sending_the_application));
                            isComplete.setBackground(getResources().getDrawable(R.drawable.shape_not_account_number));
                            resultLayout.setVisibility(View.VISIBLE);
                            setStep(3);
                        } else if (progressBean.getChuLiZhuangTai() == 3) {
                            resultLayout.setVisibility(View.VISIBLE);

                            progress3.setText(getResources().getString(R.string.application_succeeded));
                            isComplete.setBackground(getResources().getDrawable(R.drawable.shape_application_succeeded));
                            setStep(3);

                            applyTime.setText(StringLinUtils
                                    .getMonthDayTime(progressBean.getShenQingShiJian()));
                            expectedTime.setText(StringLinUtils.getMonthDayTime(progressBean.getChuLiZhongShiJian()));
                            finishTime.setText(StringLinUtils.getMonthDayTime(progressBean.getWanChengShiJian()));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("获取进度失败");
                    }
                } else {
                    // A code other than "1" shows the server's message as the toast.
                    showToast(message);
                }
            }

            @Override
            public void onFailure() {
                // Failure only dismisses the progress dialog, and the tracker keeps the state
                // initView gave it.
                dismissProgressDialog();
            }
        });
    }

}
