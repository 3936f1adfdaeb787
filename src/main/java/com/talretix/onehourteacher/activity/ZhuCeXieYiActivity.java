/*
 * Loads the registration agreement once on create and shows the first entry's title and body. The
 * query string fixes yongHuLeiXing=2, so the RequestParams sent stay empty. The response handler
 * writes into tv_content, which initView binds.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.RenZhengShouCe;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * @Description 注册协议
 */
public class ZhuCeXieYiActivity extends BaseActivity {

    /** 协议内容 */
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce_xieyi);
        getDataForNet();
    }

    @Override
    protected void initView() {

        tv_content=(TextView) findViewById(R.id.tv_content);

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取注册协议的数据
     */
    private void getDataForNet() {
        RequestParams params = new RequestParams();
        String url = "http://203.0.113.10:8080/onehour_gateway/huoQuYongHuXieYi?yongHuLeiXing=2";
        CommLinUtils.requestItem(base, url, params, new CommLinUtils.HttpListCallBackItem() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    SysooLin.log(data.toString());
                    RenZhengShouCe renZhengShouCe = GsonUtils.fromJson(data.toString(), RenZhengShouCe.class);
                    // A code other than "1" leaves the screen blank. A null code or an empty list
                    // throws and lands in the catch, which shows the network-error toast.
                    if (renZhengShouCe.code.equals("1")) {
                        tv_content.setText(renZhengShouCe.list.get(0).neiRong);
                        setTitleText(renZhengShouCe.list.get(0).biaoTi);
                    }
                } catch (Exception e) {
                    ToolLinlUtils.showToast(base,"网络错误,请稍后再试");
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
