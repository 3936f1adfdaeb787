/*
 * Drives the password-recovery screen: the user enters a phone number, asks the server to text a
 * verification code, then submits that code with a new password. requestVerifyCode posts the
 * number and an optional image captcha. A success stamps MyApp's lastSyncTime and starts a
 * 60-second CountDownTimer that keeps the get-code button disabled, while code "-10" opens a
 * captcha dialog whose answer re-enters requestVerifyCode. initView reads lastSyncTime so that a
 * lock started earlier resumes for the time left. An SMS receiver registered in onCreate copies
 * incoming message text into the code field, and a successful reset returns the phone and password
 * to the caller as the activity result.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.broadcast.SMSBroadcastReceiver;
import com.talretix.onehourteacher.broadcast.SMSBroadcastReceiver.MessageListener;
import com.talretix.onehourteacher.interfaces.OnYanZhengDialogCallBack;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DialogUtil;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 忘记密码，找回密码
 */
public class ForgetPswActivity extends BaseActivity {
    /** 手机号 */
    EditText etPhone;
    /** 获取验证码 */
    TextView tvGetCode;
    /** 验证码 */
    EditText etCode;
    /** 新密码 */
    private EditText etNewPassword;
    /** 确定 */
    private TextView tvSubmit;
    /**
     * Created in registerSmsReceiver and unregistered in onDestroy; the same instance has to reach
     * both calls.
     */
    private SMSBroadcastReceiver smsReceiver = null;

    private void registerSmsReceiver(){
        this.smsReceiver = new SMSBroadcastReceiver();
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED"); // 手机接收短信
        // Integer.MAX_VALUE requests the highest priority among receivers of this ordered
        // broadcast.
        filter.setPriority(Integer.MAX_VALUE); // 设置最高优先级
        registerReceiver(this.smsReceiver, filter);
        // Whatever text the receiver hands to the listener replaces the contents of the code
        // field.
        smsReceiver.setOnReceivedMessageListener(new MessageListener() {
            @Override
            public void onMessageReceived(String messageText) {
                etCode.setText(messageText);
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpsw);

        showEvent(false);
        setTitleText("找回密码");

        // Registered once per onCreate, matching the single unregister in onDestroy.
        registerSmsReceiver();
    }

    @Override
    protected void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvGetCode = (TextView) findViewById(R.id.tv_getCode);
        tvGetCode.setOnClickListener(this);
        etCode = (EditText) findViewById(R.id.et_code);
        etNewPassword = (EditText) findViewById(R.id.et_newPassword);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        // lastSyncTime lives on the MyApp singleton, so it outlives this screen; a value of zero
        // is treated as no pending lock, and the button starts enabled.
        if (MyApp.getInstance().lastSyncTime == 0l){
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(getResources().getColor(R.color.d77169));
            tvGetCode.setEnabled(true);
        }else{
            if ((System.currentTimeMillis()-MyApp.getInstance().lastSyncTime)<60*1000){
                // Runs only the rest of the 60-second lock, for example a request 15 000 ms ago
                // gives a 45 000 ms timer; each tick shows whole seconds left, rounded down.
                countDownTimer = new CountDownTimer(60000-(System.currentTimeMillis()-MyApp.getInstance().lastSyncTime), 1000) {
                    //验证码发送后 60S中不可点击
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 59 999 ms left shows as 59.
                        int seconds = (int) (millisUntilFinished / 1000);
                        tvGetCode.setText(seconds + "");
                        tvGetCode.setEnabled(false);
                        tvGetCode.setTextColor(getResources().getColor(R.color.dddddd));
                    }

                    @Override
                    public void onFinish() {
                        tvGetCode.setText("重新获取");
                        tvGetCode.setTextColor(getResources().getColor(R.color.d77169));
                        tvGetCode.setEnabled(true);
                    }
                };
                countDownTimer.start();
            }else{
                tvGetCode.setText("获取验证码");
                tvGetCode.setTextColor(getResources().getColor(R.color.d77169));
                tvGetCode.setEnabled(true);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode://验证码
                String phoneNumber = etPhone.getText().toString().trim();
                // The trimmed text must pass ToolLinlUtils.isPhoneNumber, or only a toast is
                // shown.
                if (!ToolLinlUtils.isPhoneNumber(phoneNumber)) {
                    ToolLinlUtils.showToast(this, "请输入11位合法手机号码");
                } else {
                    // Disabled before sending so repeated taps do not fire a second request; every
                    // callback branch below either re-enables the button or starts the countdown.
                    tvGetCode.setEnabled(false);
                    // The first request carries an empty captcha; a typed one is sent only after
                    // the server answers with code -10.
                    requestVerifyCode(phoneNumber,"");
                }
                break;
            case R.id.tv_submit://确定
                resetPassword();
                break;
            default:
                break;
        }
    }

    /** 倒计时 */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        //验证码发送后 60S中不可点击
        @Override
        public void onTick(long millisUntilFinished) {
            int seconds = (int) (millisUntilFinished / 1000);
            tvGetCode.setText(seconds + "");
            tvGetCode.setEnabled(false);
            tvGetCode.setTextColor(getResources().getColor(2131427527));
        }

        // Restores the retry label and enabled state; resetPassword also calls this directly after
        // a failed reset.
        @Override
        public void onFinish() {
            tvGetCode.setText("重新获取");
            tvGetCode.setTextColor(getResources().getColor(R.color.d77169));
            tvGetCode.setEnabled(true);
        }
    };


    /**
     * Posts shouJiHaoMa, banBenHao 0 and tuPianYanZhengMa through
     * CommLinUtils.requestJsonConditional together with ispause; the server's string code picks
     * the branch.
     */
    final void requestVerifyCode(final String phoneNum,final String captcha){
        RequestParams params = new RequestParams();
        params.put("shouJiHaoMa",phoneNum);
        params.put("banBenHao",0);
        params.put("tuPianYanZhengMa",captcha);
        CommLinUtils.requestJsonConditional(this, "http://203.0.113.1:8080/onehour_gateway/zhaoHuiMiMaHuoQuShouJiYanZhengMa",params,ispause, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                String code = data.optString("code");
                String message = data.optString("message");
                // optString yields an empty string for a missing code, so such a reply falls
                // through to the message toast instead of failing.
                if (code.equals("1")){
                    SysooLin.log("验证码获取成功");
                    ToolLinlUtils.showToast(base,"短信验证码已发送到"+etPhone.getText().toString());
                    // Stored on the singleton so that a reopened screen can resume the remaining
                    // lock in initView.
                    MyApp.getInstance().lastSyncTime = System.currentTimeMillis();
                    // A fresh timer replaces the field, so onDestroy and resetPassword act on this
                    // one.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        //验证码发送后 60S中不可点击
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int seconds = (int) (millisUntilFinished / 1000);
                            tvGetCode.setText(seconds + "");
                            tvGetCode.setEnabled(false);
                            tvGetCode.setTextColor(getResources().getColor(R.color.d66));
                        }

                        @Override
                        public void onFinish() {
                            tvGetCode.setText("重新获取");
                            tvGetCode.setTextColor(getResources().getColor(R.color.d77169));
                            tvGetCode.setEnabled(true);
                        }
                    };
                    countDownTimer.start();
                } else if (code.equals("-10")){
                    tvGetCode.setEnabled(true);
                    // The button is re-enabled before the dialog opens; onVerifyResult disables it
                    // again when it resends.
                    showCaptchaDialog();
                } else{
                    tvGetCode.setEnabled(true);
                    ToolLinlUtils.showToast(base,message);
                }
            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
                tvGetCode.setEnabled(true);
            }
        });
    }

    /**
     * Last captcha text the user confirmed; cleared whenever a new image is requested, so an
     * answer to an older picture is not kept.
     */
    String captcha = "";

    /**
     * The dialog's image view, captured on an image click so getYzmBitmap can draw into it; null
     * until then.
     */
    ImageView captchaImage;
    /**
     * onImageClick reloads the picture, and onVerifyResult closes the dialog and resends the code
     * request with the typed answer.
     */
    final void showCaptchaDialog(){
        DialogUtil.showVerifyCodeDialog(base, new OnYanZhengDialogCallBack() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onImageClick(ImageView imageView) {
                captchaImage = imageView;
                getYzmBitmap();
                captcha = "";
            }

            @Override
            public void onVerifyResult(AlertDialog dialog,String resultText) {
                dialog.dismiss();
                captcha = resultText;
                tvGetCode.setEnabled(false);
                // The phone is read again from the field, so an edit made while the dialog was
                // open is the one sent.
                if (!StringUtils.isEmpty(etPhone.getText().toString())){
                    requestVerifyCode(etPhone.getText().toString(), captcha);
                }
            }



        });
    }
    /** 手机号 */
    String phone;
    /** 所输入的新密码 */
    String newPassword;

    /**
     * Checks run in order: the phone, a code of exactly 6 characters, then a non-empty password of
     * at least 6 characters, all trimmed; the first failing check shows its toast and nothing is
     * sent. phone and newPassword are kept in fields so the callback can return them.
     */
    private void resetPassword() {
        phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        newPassword = etNewPassword.getText().toString().trim();
        if (!ToolLinlUtils.isPhoneNumber(phone)) {
            ToolLinlUtils.showToast(this, "您输入的手机号有误");
        } else if (code.length() != 6) {
            ToolLinlUtils.showToast(base, "您输入的验证码有误");
        } else if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            ToolLinlUtils.showToast(base, "请输入6位以上密码");
        } else {
            // Shown without cancel; both callbacks dismiss it.
            showProgressDialog("重置中", false);
            RequestParams params = new RequestParams();
            params.put("shouJiHaoMa", phone);
            params.put("yanZhengMa", code);
            params.put("xinMiMa", newPassword);
            SysooLin.log("http://203.0.113.1:8080/onehour_gateway/zhaoHuiMiMaChongZhiMiMa");
            CommLinUtils.requestJsonConditional(this, "http://203.0.113.1:8080/onehour_gateway/zhaoHuiMiMaChongZhiMiMa", params,ispause, new CommLinUtils.HttpCallBack() {
                @Override
                public void onSuccess(JSONObject data) {
                    String code = data.optString("code");
                    String message = data.optString("message");
                    if (code.equals("1")) {
                        SysooLin.log("一家教密码重置成功");
                        ToolLinlUtils.showToast(base,message);
                        // The caller receives the phone as "name" and the new password as
                        // "password" together with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("name",phone);
                        intent.putExtra("password",newPassword);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        // Relabels and re-enables the get-code button so a new code can be
                        // requested.
                        countDownTimer.onFinish();
                        etCode.setEnabled(true);
                        ToolLinlUtils.showToast(base,message);
                        SysooLin.log(message);
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Fetches the captcha picture and draws it only if captchaImage has been captured; a failed
     * fetch leaves the current image.
     */
    final void getYzmBitmap(){
        CommLinUtils.requestBitmap(ForgetPswActivity.this, "http://203.0.113.1:8080/onehour_gateway/zhaoHuiMiMaHuoQuShouJiTuPianYanZhengMa", new CommLinUtils.HttpCallBackBitmap() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if(captchaImage!=null){
                    captchaImage.setImageBitmap(bitmap);
                }
            }
            @Override
            public void onFailure() {
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever timer the field holds now, so no tick updates views after destruction,
        // then drops the receiver registered in onCreate.
        countDownTimer.cancel();
        unregisterReceiver(smsReceiver);
    }

}
