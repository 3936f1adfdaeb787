/*
 * Lets a teacher bind to a class by entering a class code. onClick trims the entered text and,
 * when it is non-empty, calls bindKeTang. bindKeTang posts the logged-in user's id and the code to
 * a gateway endpoint. The JSON reply is parsed into a code and a message, the message is shown,
 * and the screen closes only when the code is "1".
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.CodeMessageBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class KeTangBangDingActivity extends BaseActivity {


    @BindView(R.id.edi_ktbd)
    EditText mEdiKtbd;
    @BindView(R.id.btn_ktbd)
    Button mBtnKtbd;

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketang_bangding);
        ButterKnife.bind(this);
        setTitleText("课堂绑定");

        // The hint is built from HTML so its two parts can be shown in different colours.
        Spanned hint = Html.fromHtml
                ("<font color=#999999>" + "请输入入驻机构提供的" + "</font><font color=#ffbf00>"
                        + "课堂编码" + "</font>");
        mEdiKtbd.setHint(hint);

    }

    @Override
    @OnClick({R.id.btn_ktbd})
    public void onClick(View view) {
        String bianma = mEdiKtbd.getText().toString().trim();
        // Input made only of whitespace trims to empty, so it gets the prompt toast and no request
        // is sent.
        if (TextUtils.isEmpty(bianma)) {

            showToast("请输入课堂编码");
        } else {

            bindKeTang(bianma);
        }
    }

    public void bindKeTang(String bianma) {
        RequestParams params = new RequestParams();
        params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("keTangBianMa", bianma);
        SysooLin.log("---------------http://203.0.113.10:8080/onehour_gateway/laoShiBangDingKeTang?" + params.toString());
        CommLinUtils.requestJson(this, "http://203.0.113.10:8080/onehour_gateway/laoShiBangDingKeTang", params, new CommLinUtils.HttpCallBack() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(JSONObject result) {
                CodeMessageBean codeAndMsgBean = GsonUtils.fromJson(result.toString(), CodeMessageBean.class);
                showToast(codeAndMsgBean.getMessage());
                // Any code other than "1" leaves the screen open, so the user can correct the code
                // and submit again.
                if (codeAndMsgBean.getCode().equals("1")) {
                    finish();
                }
            }
        });
    }
}
