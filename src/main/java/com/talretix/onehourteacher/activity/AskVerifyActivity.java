/*
 * Sends a short message typed by the user, either as an invitation to a phone contact or as a
 * friend request. The launching intent supplies a type, a phone number, a friend's user id and
 * optional prefilled text. The top-bar event button picks the request from the type. A clear
 * button is shown only while the field holds text. On success, each path sets a RESULT_OK result
 * and closes the screen.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class AskVerifyActivity extends BaseActivity {


    private EditText inputEdit;
    RelativeLayout clearLayout;

    private String content;
    private String friendUserId;//好友的Id

    /**
     * 0 invites a phone contact and 1 sends a friend request, as read in initData. Any other value
     * makes the send button do nothing.
     */
    private int type = 0;
    String phoneNumber;

    /**
     * Set while a friend request is in flight, so repeated taps do not send duplicates. Both
     * callbacks reset it, which lets the user retry after a failure.
     */
    boolean requesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_verify);
        setTitleText("邀请验证");
        setEventText("发送");
        inputEdit = (EditText) findViewById(R.id.inputEdit);
        clearLayout = (RelativeLayout) findViewById(R.id.btn_clear_all);
        clearLayout.setOnClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button follows the field's length, so it disappears once the text is
                // emptied by typing or by the clear button.
                if (s.length() > 0) {
                    clearLayout.setVisibility(View.VISIBLE);
                } else {
                    clearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        phoneNumber = getIntent().getStringExtra("shouJiHaoMa");
        content = getIntent().getStringExtra("neiRong");
        friendUserId = getIntent().getStringExtra("haoYouYongHuId");

        // Prefilled text is placed with the cursor at its end, and the clear button is shown
        // straight away.
        if (content != null) {
            inputEdit.setText(content);
            inputEdit.setSelection(content.length());
            clearLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        /**
         * 0:邀请手机联系人
         * 1:添加好友
         */
        type = getIntent().getIntExtra("type", 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_all:
                inputEdit.setText("");
                break;
            case R.id.ll_Top_Event:
                if(type==0){
                    getDataForNet();
                }else if (type == 1) {
                    sendFriendRequest();
                }

                break;
            default:
                break;
        }
    }

    private void getDataForNet() {

        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("shouJiHaoMa", phoneNumber);
        // An empty field is still sent, as an empty string under the content key.
        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
            params.put("yaoQingNeiRong", "");
        } else {
            params.put("yaoQingNeiRong", inputEdit.getText().toString());
        }
        // The progress dialog is dismissed in both the success and the failure callback, so it
        // never stays on screen after a reply.
        showProgressDialog("发送中", true);
        CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/yaoQingShouJiLianXiRen", params, false, new HttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                int code = result.optInt("code");
                dismissProgressDialog();
                if (code == 1) {
                    showToast("好友请求已发送");
                    // -1 is RESULT_OK. The phone number is returned so the caller can tell which
                    // contact was invited.
                    setResult(-1,new Intent().putExtra("shouJiHaoMa",phoneNumber));
                    finish();
                }else{
                    // Any code other than 1 shows the server's message and keeps the screen open.
                    showToast(result.optString("message"));
                }

            }

            @Override
            public void onFailure() {

                // A failed invitation only hides the dialog and shows no message to the user.
                dismissProgressDialog();
            }
        });
    }

    private void sendFriendRequest() {

        if (requesting == false) {
            requesting = true;
            RequestParams params = new RequestParams();
            params.put("shenQingRenYongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
            params.put("beiShenQingRenYongHuId", friendUserId);
            if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                params.put("neiRong", "");
            } else {
                params.put("neiRong", inputEdit.getText().toString());
            }

            CommLinUtils.requestJsonConditional(AskVerifyActivity.this, "http://203.0.113.10:8080/onehour_gateway/shenQingJiaWeiHaoYou", params, false, new HttpCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    requesting = false;
                    int code = result.optInt("code");
                    String message = result.optString("message");
                    // The server's message is shown whatever the code is, but only code 1 closes
                    // the screen.
                    showToast(message);
                    if (code == 1) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onFailure() {
                    requesting = false;
                }
            });

        }
    }
}
