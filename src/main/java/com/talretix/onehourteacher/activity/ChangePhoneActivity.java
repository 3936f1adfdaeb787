/*
 * Replaces the logged-in user's phone number. It requests an SMS code for the new number, fills
 * the code in from an incoming SMS, then submits the login password, the old and new numbers and
 * the code. A 60-second resend cooldown is tracked in `MyApp.lastPollTime`, which outlives this
 * activity, so reopening the screen resumes the remaining countdown. When the code request returns
 * -10, a picture-captcha dialog collects a value into `captchaCode`, which is sent with the
 * retried code request and with the final submit. `onDestroy` unregisters the SMS receiver
 * registered in `initView` and cancels the timer.
 */
package com.talretix.onehourteacher.activity;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.app.AlertDialog;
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
import com.talretix.onehourteacher.interfaces.OnYanZhengDialogCallBack;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DialogUtil;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

//修改手机号
public class ChangePhoneActivity extends BaseActivity {

    private TextView currentPhoneText;
    private EditText passwordEdit;
    private EditText newPhoneEdit;
    EditText smsCodeEdit;

    TextView getCodeButton;

    private SMSBroadcastReceiver smsReceiver;//短信监听器
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        setTitleText("更换手机号");

        // 0 means no code has been requested since the app object was created.
        if (MyApp.getInstance().lastPollTime == 0) {
            getCodeButton.setText("获取验证码");
            getCodeButton.setTextColor(getResources().getColor(R.color.light_blue_5e));
            getCodeButton.setEnabled(true);
        } else if ((System.currentTimeMillis() - MyApp.getInstance().lastPollTime) < (60 * 1000)) {
            // The timer runs only for the rest of the cooldown. For example, 20 s after the last
            // request it runs for 40000 ms, and `onTick` shows whole seconds by integer division.
            countDownTimer = new CountDownTimer((60 * 1000) - (System.currentTimeMillis() - MyApp.getInstance().lastPollTime), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int curTick = (int) (millisUntilFinished / 1000);
                    getCodeButton.setText(curTick + "");
                    getCodeButton.setEnabled(false);
                    getCodeButton.setTextColor(getResources().getColor(R.color.hint_color));
                }

                @Override
                public void onFinish() {
                    getCodeButton.setText("重新获取");
                    getCodeButton.setTextColor(getResources().getColor(R.color.light_blue_5e));
                    getCodeButton.setEnabled(true);
                }
            };
            countDownTimer.start();
        } else {
            getCodeButton.setText("获取验证码");
            getCodeButton.setTextColor(getResources().getColor(R.color.light_blue_5e));
            getCodeButton.setEnabled(true);
        }
    }

    @Override
    protected void initView() {
        currentPhoneText = (TextView) findViewById(R.id.t_current_phone_number);
        currentPhoneText.setText("当前手机号码　" + StringLinUtils.getFormatPhone());

        passwordEdit = (EditText) findViewById(R.id.et_mi_ma);
        newPhoneEdit = (EditText) findViewById(R.id.et_new_phone);
        smsCodeEdit = (EditText) findViewById(R.id.et_yzm);

        getCodeButton = (TextView) findViewById(R.id.tv_getYzm);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        registerSmsReceiver();
    }

    @Override
    protected void initData() {

    }

    //注册短信监听器
    private void registerSmsReceiver() {
        smsReceiver = new SMSBroadcastReceiver();
        // Listens for the incoming-SMS broadcast. The maximum priority places this receiver first
        // among ordered-broadcast receivers.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, intentFilter);
        smsReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onMessageReceived(String message) {
                // Whatever string the receiver passes on is written straight into the code field.
                smsCodeEdit.setText(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_getYzm:
            // A manual tap clears any earlier captcha value, so the first request goes without one
            // and the server asks with -10 if it needs one.
            captchaCode = "";
            requestSmsCode(captchaCode);
            break;
        case R.id.btn_submit:
            submitChange();
            break;
        default:
            break;
        }

    }

    private void submitChange() {
        // The trimmed values are used only for the checks below. The request itself reads the
        // fields again, untrimmed.
        String password = passwordEdit.getText().toString().trim();
        String newPhone = newPhoneEdit.getText().toString();

        String sms = smsCodeEdit.getText().toString().trim();

        if (!StringUtils.isNotEmpty(password)) {
            ToolLinlUtils.showToast(this, "请输入登录密码");
            return;
        }
        if (!ToolLinlUtils.isMobileNumber(newPhone)) {
            ToolLinlUtils.showToast(this, "请输入11位合法手机号码");
            return;
        }
        // The new number is compared with the stored current number, so resubmitting the same
        // number is rejected locally.
        if (newPhone.equals(application.getLoginUser().getDianHua())) {
            ToolLinlUtils.showToast(this, "新的手机号不能与旧的手机号一致");
            return;
        }
        if (TextUtils.isEmpty(sms)) {
            ToolLinlUtils.showToast(this, "请输入验证码");
            return;
        }

        // The progress dialog is dismissed only in the `onResult` callback.
        showProgressDialog("正在修改……", false);

        RequestParams params = new RequestParams();
        params.put("shouJiHaoMa", MyApp.getInstance().getLoginUser().getDianHua());
        params.put("miMa", passwordEdit.getText().toString());
        params.put("xinShouJiHaoMa", newPhoneEdit.getText().toString());
        params.put("yanZhengMa", smsCodeEdit.getText().toString());
        params.put("tuPianYanZhengMa", captchaCode);

        // Only the numeric code comes back. Anything other than 1 closes the progress dialog and
        // leaves the form open for another try.
        CommLinUtils.requestCode(this, "http://203.0.113.10:8080/onehour_gateway/gengGaiShouJiHaoMa", params, new CommLinUtils.HttpCallBackCode() {
            @Override
            public void onResult(int code) {
                dismissProgressDialog();
                if (code == 1) {
                    showToast("修改成功");
                    finish();
                }
            }
        });
    }

    /**
     * `captchaCode` is cleared on each manual code request and whenever a new captcha picture is
     * loaded.
     */
    String captchaCode = "";
    String newPhone;

    /** 请求获取验证码 */
    final void requestSmsCode(String code) {
        // The number is stored in the field so the success toast names the number the code was
        // sent to, even if the input changes later.
        newPhone = newPhoneEdit.getText().toString().trim();
        if (!ToolLinlUtils.isMobileNumber(newPhone)) {
            ToolLinlUtils.showToast(this, "请输入11位合法手机号码");
            return;
        }

        // The button is disabled to block repeat taps until a reply or failure re-enables it.
        getCodeButton.setEnabled(false);//防止频繁多次点击

        RequestParams p = new RequestParams();
        p.put("shouJiHaoMa", newPhone);
        p.put("banBenHao", 0);
        p.put("tuPianYanZhengMa", code);

        CommLinUtils.requestJson(this, "http://203.0.113.10:8080/onehour_gateway/gengGaiShouJiHaoMaHuoQuYanZhengMa", p, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {

                int code = result.optInt("code");
                // The button is re-enabled at once; on success the countdown's first tick disables
                // it again.
                getCodeButton.setEnabled(true);

                if (code == 1) {

                    ToolLinlUtils.showToast(base, "短信验证码已发送到" + newPhone);

                    // Recording the send time lets a later instance of this screen resume the
                    // cooldown in `onCreate`.
                    MyApp.getInstance().lastPollTime = System.currentTimeMillis();

                    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int curTick = (int) (millisUntilFinished / 1000);
                            getCodeButton.setText(curTick + "");
                            getCodeButton.setEnabled(false);
                            getCodeButton.setTextColor(getResources().getColor(R.color.hint_color));
                        }

                        @Override
                        public void onFinish() {
                            getCodeButton.setText("重新获取");
                            getCodeButton.setTextColor(getResources().getColor(R.color.light_blue_5e));
                            getCodeButton.setEnabled(true);
                        }
                    };
                    countDownTimer.start();
                } else if (code == -10) {//需要图片验证码
                    showCaptchaDialog();
                } else {
                    getCodeButton.setEnabled(true);
                    showToast(result.optString("message"));
                }
            }

            @Override
            public void onFailure() {
                getCodeButton.setEnabled(true);
            }
        });
    }

    ImageView captchaImage;

    /** 显示验证码 */
    final void showCaptchaDialog() {
        DialogUtil.showVerifyCodeDialog(base, new OnYanZhengDialogCallBack() {
            @Override
            public void onVerifyResult(AlertDialog dialog, String verifyCode) {
                // The entered captcha is kept for the submit and sent with a new code request,
                // which checks the phone number again.
                captchaCode = verifyCode;
                getCodeButton.setEnabled(false);
                requestSmsCode(captchaCode);
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onImageClick(ImageView image) {
                // The dialog's image view is kept so the asynchronous bitmap load can fill it. The
                // old entry is dropped because a new picture invalidates it.
                captchaImage = image;
                getYzmBitmap();
                captchaCode = "";
            }
        });
    }

    /** 加载图片验证码 */
    final void getYzmBitmap() {
        CommLinUtils.requestBitmap(this, "http://203.0.113.10:8080/onehour_gateway/gengGaiShouJiHaoMaHuoQuTuPianYanZhengMa", new CommLinUtils.HttpCallBackBitmap() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // `captchaImage` is set only after an image click, so the bitmap is skipped if no
                // view has been handed over.
                if (captchaImage != null) {
                    captchaImage.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure() {
                // A failed captcha load re-enables the code button so the user can start over.
                getCodeButton.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in `initView`. Cancelling the timer stops its
        // callbacks from touching the views after the screen is gone.
        unregisterReceiver(smsReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
