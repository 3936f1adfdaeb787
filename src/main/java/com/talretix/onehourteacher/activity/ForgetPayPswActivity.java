/*
 * Drives the phone check that must pass before the pay password can be reset: it asks the server
 * to text a code, runs a 60-second resend countdown on the request button, and sends the typed or
 * auto-filled code for checking. The last send time is kept in MyApp.getInstance().lastUpdateTime,
 * so a countdown left from a recent visit resumes when the screen reopens. When the server answers
 * the send request with -10, an image captcha dialog is shown, and its answer is stored in
 * imageCode and sent with both later requests. A successful check passes the returned token to
 * ChangePayPswActivity and closes this screen.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.talretix.onehourteacher.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ForgetPayPswActivity extends BaseActivity {
    private TextView tipTextView;
    TextView getCodeButton;
    EditText codeEditText;
    /**
     * Registered in registerSmsReceiver and unregistered in onDestroy, so the two must stay paired
     * or the receiver outlives the activity.
     */
    private SMSBroadcastReceiver smsReceiver;
    ImageView yzmImageView;
    /**
     * Starts empty, so requests carry an empty captcha until the user answers the dialog; it is
     * cleared again whenever a new captcha image is requested.
     */
    String imageCode="";
    /**
     * This default timer is started only if replaced by one of the later assignments, but it keeps
     * the field non-null for the cancel in onDestroy and the onFinish call in the failure path.
     */
    CountDownTimer countDownTimer =new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 59,400 ms shows as 59.
            int time=(int)(millisUntilFinished/1000);
            getCodeButton.setText(time+"秒");
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(getResources().getColor(R.color.divider));
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("重新获取");
            getCodeButton.setTextColor(getResources().getColor(R.color.orange));
            getCodeButton.setEnabled(true);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_paypsw);
        setTitleText("验证手机号");
    }
    @Override
    protected void initView() {
        codeEditText = (EditText) findViewById(R.id.et_code);
        tipTextView = (TextView) findViewById(R.id.tv_tip);
        getCodeButton = (TextView) findViewById(R.id.btn_get_code);

        tipTextView.setText("绑定银行卡需要短信确认，验证码已发送至手机："+MyApp.getInstance().getLoginUser().getDianHua()+",请按提示操作。");
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // Zero means no code has been sent in this process; under 60 s since the last send resumes
        // the countdown with only the remaining time, for example a send 20,000 ms ago gives a
        // 40,000 ms timer; otherwise the button is simply enabled.
        if(MyApp.getInstance().lastUpdateTime==0){
            getCodeButton.setText("获取验证码");
            getCodeButton.setTextColor(getResources().getColor(R.color.orange));
            getCodeButton.setEnabled(true);
        }else if(System.currentTimeMillis() - MyApp.getInstance().lastUpdateTime < 60000){//小于1分钟
            //剩余时间（1分钟-已经过的时间）
        countDownTimer = new CountDownTimer(60000-(System.currentTimeMillis()-MyApp.getInstance().lastUpdateTime), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time=(int)(millisUntilFinished/1000);
                getCodeButton.setText(time+"");
                getCodeButton.setEnabled(false);
                getCodeButton.setTextColor(getResources().getColor(R.color.divider));
            }

            @Override
            public void onFinish() {
                getCodeButton.setText("重新获取");
                getCodeButton.setTextColor(getResources().getColor(R.color.orange));
                getCodeButton.setEnabled(true);
            }
        };
            // The button stays disabled until this shorter timer finishes, so leaving and
            // reopening the screen does not allow an early resend.
            countDownTimer.start();
        } else {
            getCodeButton.setText("获取验证码");
            getCodeButton.setTextColor(getResources().getColor(R.color.orange));
            getCodeButton.setEnabled(true);
        }
        //注册监听短信广播
        registerSmsReceiver();
    }
    @Override
    protected void initData() {

    }
    /**
     * 注册短信接收广播
     */
    private void registerSmsReceiver() {
        smsReceiver = new SMSBroadcastReceiver();
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Asks for the highest priority so this receiver is ordered as early as possible among
        // those listening for incoming SMS.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, filter);
        // Whatever code the receiver extracts overwrites the input field, replacing anything the
        // user typed.
        smsReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onMessageReceived(String code) {
                codeEditText.setText(code);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // The first request carries no captcha; a captcha is added only after the server
                // demands one with -10.
                requestSmsCode("");
                break;
            case R.id.btn_confirm:
                String code = codeEditText.getText().toString();
                // Stops an empty code from reaching the server; the click does nothing else in
                // that case.
                if (StringUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    break;
                }
                verifySmsCode(code);
                break;
        }
    }
    /**
     * 请求短信验证码
     */
    final void requestSmsCode(String code) {
        // Disabled at once so repeated taps cannot fire several requests; each response branch
        // below either keeps it disabled through the countdown or enables it again.
        getCodeButton.setEnabled(false);
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("banBenHao", 0);
        params.put("tuPianYanZhengMa", code);
        CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/shouJiZhaoHuiZhiFuMiMaHuoQuYanZhengMa",params,ispause, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                int code = response.optInt("code");
                if (code == 1) {
                    // Recorded only on a successful send, so failed or refused requests do not
                    // start the resend wait on the next visit.
                    MyApp.getInstance().lastUpdateTime = System.currentTimeMillis();
                    //开始倒计时
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int time=(int)(millisUntilFinished/1000);
                            getCodeButton.setText(time+"");
                            getCodeButton.setEnabled(false);
                            getCodeButton.setTextColor(getResources().getColor(R.color.text_gray));
                        }

                        @Override
                        public void onFinish() {
                            getCodeButton.setText("重新获取");
                            getCodeButton.setTextColor(getResources().getColor(R.color.orange));
                            getCodeButton.setEnabled(true);
                        }
                    };
                    countDownTimer.start();
                }else if(code==-10){
                    getCodeButton.setEnabled(true);
                    showCaptchaDialog();
                } else {
                    // Any other code shows the server message and lets the user retry at once.
                    getCodeButton.setEnabled(true);
                    showToast(response.optString("message"));
                }
            }

            @Override
            public void onFailure() {
                getCodeButton.setText("重新获取");
                getCodeButton.setTextColor(getResources().getColor(R.color.orange));
                getCodeButton.setEnabled(true);
                // Runs the finish callback of whichever timer the field holds without cancelling
                // it, which resets the button text and colour.
                countDownTimer.onFinish();
            }
        });
    }
    /**
     * 验证验证码
     *
     * @param code 验证码
     */
    private void verifySmsCode(String code) {
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("yanZhengMa", code);
        // The captcha answer accepted earlier is sent again with the SMS code.
        params.put("tuPianYanZhengMa", imageCode);
        CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/yanZhengShouJiZhaoHuiZhiFuMiMaYanZhengMa", params,ispause, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                int code = response.optInt("code");
                String message=response.optString("message");
                String token=response.optString("token");
                // Only code 1 moves on, and it passes the token from this response to the password
                // change screen with type 1; finish removes this screen from the back stack.
                if (code == 1) {
                    Intent intent = new Intent(base,ChangePayPswActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("token",token);
                    startActivity(intent);

                    finish();
                } else {
                    showToast(message);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 显示图片验证码dialog
     */
    final void showCaptchaDialog() {
        DialogUtil.showVerifyCodeDialog(base, new OnYanZhengDialogCallBack() {
            @Override
            public void onVerifyResult(AlertDialog dialog, String inputCode) {
                dialog.dismiss();
                // The dialog is closed before the new request, and the answer is saved so
                // verifySmsCode can send it as well.
                imageCode=inputCode;
                getCodeButton.setEnabled(false);
                requestSmsCode(imageCode);
            }

            @Override
            public void onConfirm() {
                // Re-enables the button so the user can ask for a code again after leaving the
                // dialog without an answer.
                getCodeButton.setEnabled(true);
            }

            @Override
            public void onImageClick(ImageView imageView) {
                // The dialog's image view is kept in a field so the asynchronous bitmap callback
                // can reach it; the old answer is cleared because it belongs to the previous
                // image.
                yzmImageView=imageView;
                getYzmBitmap();
                imageCode="";
            }
        });
    }
    /**
     * 请求验证码图片
     */
    final void getYzmBitmap() {
        CommLinUtils.requestBitmap(this, "http://203.0.113.10:8080/onehour_gateway/shouJiZhaoHuiZhiFuMiMaHuoQuTuPianYanZhengMa", new CommLinUtils.HttpCallBackBitmap() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // No image view is kept until the dialog image is first tapped, so the null check
                // stops a bitmap arriving with nowhere to go.
                if(yzmImageView!=null){
                    yzmImageView.setImageBitmap(bitmap);
                }

            }

            @Override
            public void onFailure() {
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the button after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
        //注销短信监听广播
        unregisterReceiver(smsReceiver);
    }
}
