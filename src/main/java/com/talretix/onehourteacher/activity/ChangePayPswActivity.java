/*
 * Runs a multi-step payment-password screen that reuses one six-digit input field for every step,
 * with the `step` field tracking where the user is. In change mode (type 0) the first entry is
 * checked against the server as the old password, and then a new password is entered twice. Types
 * 1 and 2 skip the old-password check and start at the new-password step. Once both entries match,
 * `onClick` sends a reset, set or change request, chosen by type. `initView` branches on `type`,
 * so its title only reflects the intent extra if `initData` has already run.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.PasswordInputView;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

//支付密码
public class ChangePayPswActivity extends BaseActivity {

    PasswordInputView passwordInput;
    TextView titleText;
    TextView tipText;
    private Button confirm;

    /**
     * Mode from the intent extra "type", default 0: 0 sends a change request, 1 a reset carrying
     * `token`, 2 a first-time set. Any other value starts at step 0 and sends nothing at step 2.
     */
    private int type = 0;
    private String token;
    /**
     * Step 0 is entering the old password, 1 the new one, 2 confirming the new one. The confirm
     * button's handling and the back button's behaviour both depend on it.
     */
    int step = 0;

    private AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;


    /**
     * `firstPsw` holds the step-0 entry until `changePsw` sends it at step 2 as the old password.
     */
    private String confirmPsw;
    private String firstPsw;
    private String newPsw;
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_psw);
        showBaseUpBar(false);
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.t_title);
        tipText = (TextView) findViewById(R.id.t_tip);
        passwordInput = (PasswordInputView) this.findViewById(R.id.et_pwd);
        confirm = (Button) findViewById(R.id.tv_confirm);

        findViewById(R.id.iv_back).setOnClickListener(this);
        confirm.setOnClickListener(this);

        // 根据type
        if (type == 0) {
            titleText.setText("修改支付密码");
        } else if (type == 1||type==2) {
            step = 1;
            titleText.setText("设置支付密码");
            tipText.setText("请设置云帆钱包支付密码，建议勿与银行卡取款密码相同");
        }

        // Focus is requested at once so the field takes input without a tap.
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
        passwordInput.requestFocus();
        passwordInput.requestFocusFromTouch();
    }

    @Override
    protected void initData() {
        type = this.getIntent().getIntExtra("type", 0);
        token = this.getIntent().getStringExtra("token");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            // Only steps 1 and 2 ask before leaving, since a half-entered new password would be
            // lost; step 0 closes directly.
            if (step == 1||step == 2) {
                showGiveUpDialog();
            } else if (step == 0) {
                finish();
            }
            break;
        case R.id.tv_confirm:

            switch (step) {
            case 0:
                firstPsw = passwordInput.getText().toString();
                // This only rejects entries shorter than six characters. Any upper limit comes
                // from `PasswordInputView` itself.
                if (firstPsw.length() < 6) {
                    showToast("请输入6位数密码");
                    return;
                }
                // 核对旧密码是否正确
                verifyOldPsw(firstPsw);
                // The check is asynchronous and `step` moves to 1 only in its success callback.
                // Tapping again before the reply sends another check.
                break;
            case 1:
                newPsw = passwordInput.getText().toString();
                if (newPsw.length() < 6) {
                    showToast("请输入6位数新密码");
                    return;
                }
                // Clearing the field lets the same view take the confirmation entry.
                passwordInput.setText("");
                tipText.setText("请再次填写以确认密码");
                step = 2;
                confirm.setText("完成");
                break;
            case 2:
                confirmPsw = passwordInput.getText().toString();
                if (confirmPsw.length() < 6) {
                    showToast("请输入6位数新密码");
                    return;
                }
                // On a mismatch the flow goes back to step 1. The next step-1 entry overwrites
                // `newPsw`.
                if (!newPsw.equals(confirmPsw)) {
                    showToast("两次密码输入不一致");
                    step = 1;
                    passwordInput.setText("");
                    tipText.setText("请设置云帆钱包支付密码，建议勿与银行卡取款密码相同");
                    confirm.setText("提交");
                }else{
                    // Type 1 without a token matches no branch, so nothing is sent and the screen
                    // stays at step 2.
                    if (type == 1 && StringUtils.isNotEmpty(token)) {//重置
                        resetPayPsw(confirmPsw);
                    } else if (type == 2) {
                        setPsw(confirmPsw);
                    } else if (type == 0) {//修改
                        changePsw(firstPsw, confirmPsw);
                    }

                }
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    private void showGiveUpDialog() {
        dialogBuilder = new AlertDialog.Builder(base, 3);
        View view = LayoutInflater.from(base).inflate(R.layout.dialog_reward, null);
        dialogBuilder.setView(view);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView give_up = (TextView) view.findViewById(R.id.give_up);
        if (type == 2) {
            textView.setText("是否放弃设置支付密码？");
        } else {
            textView.setText("是否放弃修改支付密码？");
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // `show()` returns the dialog, which is kept in the field. Both button listeners read that
        // field when clicked, so they dismiss this instance.
        dialog = dialogBuilder.show();
    }

    @Override
    // 直接按back
    public void onBackPressed() {
        // `super` is not called, so the back key always goes through the give-up dialog, even at
        // step 0.
        showGiveUpDialog();
    }

    /* 重置支付密码 */
    private void resetPayPsw(final String xinZhiFuMiMa) {
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("xinZhiFuMiMa", xinZhiFuMiMa);
        params.put("token", token);

        CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/shouJiZhaoHuiZhiFuMiMaTwo", params, ispause, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // `optInt` yields 0 when "code" is missing, which counts as failure. The server
                // message is toasted whether or not the reset succeeded.
                int code = result.optInt("code");
                String msg = result.optString("message");
                if (code == 1) {
                    finish();
                }
                showToast(msg);
            }

            @Override
            public void onFailure() {
            }
        });

    }

    /*设置 支付密码 */
    private void setPsw(String xinZhiFuMiMa) {

        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("zhiFuMiMa", xinZhiFuMiMa);

        CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/sheZhiZhiFuMiMa", params, ispause, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                int code = result.optInt("code");
                String msg = result.optString("message");

                if (code == 1) {
                    // `RESULT_OK` tells the caller a password now exists. The server message is
                    // shown only when setting fails.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }
    /* 核对旧密码是否正确 */
    private void verifyOldPsw(String psw) {
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("zhiFuMiMa", psw);

        CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/heDuiZhiFuMiMa", params, ispause, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                int code = result.optInt("code");
                String msg = result.optString("message");

                // On success the title switches to the set-password wording and step becomes 1.
                // The button text is left as it was.
                if (code == 1) {
                    passwordInput.setText("");
                    titleText.setText("设置支付密码");
                    tipText.setText("请设置云帆钱包支付密码，建议勿与银行卡取款密码相同");
                    step = 1;
                } else {
                    // On a wrong old password the field is cleared and `step` stays 0, so the next
                    // tap verifies again.
                    passwordInput.setText("");
                    showToast(msg);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }
    /* 修改支付密码 */
    private void changePsw(String  firstPsw, String confirmPsw) {
        // The request sends the step-0 entry as the old password and the confirmed entry as the
        // new one.
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("jiuZhiFuMiMa", firstPsw);
        params.put("xinZhiFuMiMa", confirmPsw);

        CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/xiuGaiZhiFuMiMa", params, ispause, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                int code = result.optInt("code");
                String msg = result.optString("message");

                if (code == 1) {
                    finish();
                }
                showToast(msg);
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
