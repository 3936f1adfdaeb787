/*
 * Shows the about screen: the current version name, a link to an introduction page, a dial action
 * for the support number, and an update check. ButterKnife injects the views in onCreate, and the
 * three clickable rows reach onClick. checkUpdate posts the version code and channel to the
 * server. When the server reports a newer build, it stores the download URL and shows the dialog
 * built in onCreate, whose confirm button starts UpdateService with that URL.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.download.UpdateService;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 关于壹家教
 */
public class GuanYuYiJiaJiaoActivity extends BaseActivity {

    @BindView(R.id.tv_bangbenhao)
    TextView mTvBangbenhao;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.rl_beijing)
    RelativeLayout mRlBeijing;
    @BindView(R.id.ll_yijiajiao_jianjie)
    LinearLayout mLlYijiajiaoJianjie;
    @BindView(R.id.tv_kefu_haoma)
    TextView mTvKefuHaoma;
    @BindView(R.id.ll_lianxi_kefu)
    LinearLayout mLlLianxiKefu;
    @BindView(R.id.tv_bangben_state)
    TextView mTvBangbenState;
    @BindView(R.id.ll_bangben_state)
    LinearLayout mLlBangbenState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_altteacher);
        // Has to follow setContentView so that the annotated fields are set before mTvBangbenhao
        // is used below.
        ButterKnife.bind(this);
        setTitleText("关于壹家教");
        mTvBangbenhao.setText("当前版本号:V" + MyApp.getInstance().versionName);
        // Built once here and shown by checkUpdate; the confirm handler reads downloadUrl only
        // when pressed, so it uses the URL from the latest check.
        updateDialogBuilder = new AlertDialog.Builder(base, AlertDialog.THEME_HOLO_LIGHT);
        updateDialogBuilder.setMessage("有新版本，是否升级？");
        updateDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startService(new Intent(base, UpdateService.class).putExtra("Key_App_Name", getString(R.string.app_name))
                        .putExtra("Key_Down_Url", downloadUrl));
            }
        });
        // A null listener makes the cancel button only close the dialog.
        updateDialogBuilder.setNegativeButton("取消", null);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    /**
     * The generated binder calls this through debouncing listeners; the view id selects the
     * action.
     */
    @Override
    @OnClick({R.id.ll_yijiajiao_jianjie, R.id.ll_lianxi_kefu,R.id.ll_bangben_state})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_yijiajiao_jianjie://壹家教简介
                Intent intent = new Intent(base, Activity_ShowAdvertis.class)
                        .putExtra("url", "http://203.0.113.1:8080/onehour_gateway/guanYuWoMenHtml")
                        .putExtra("title", "壹家教简介");
                startActivity(intent);
                break;
            case R.id.ll_lianxi_kefu://联系客服
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.kfdh)));
                startActivity(in);
                break;
            case R.id.ll_bangben_state://版本更新
                checkUpdate();
                break;
        }
    }

    AlertDialog updateDialog;
    AlertDialog.Builder updateDialogBuilder;

    /**
     * Null until a check reports a newer build; read by the confirm button of the update dialog.
     */
    String downloadUrl = null;

    /**
     * Sends versionCode, duanLeiXing 4 and quDaoId. Code "-3" sets the latest-version label. Code
     * "1" with status "0" offers the update, and any other status sets the latest-version label.
     * Any other code, or a failed request, leaves the label unchanged.
     */
    private void checkUpdate() {
        RequestParams params = new RequestParams();
        params.put("version",MyApp.getInstance().versionCode);
        params.put("duanLeiXing",4);
        params.put("quDaoId", MyApp.getInstance().channel);
        CommLinUtils.requestJson(base, "http://203.0.113.1:8080/onehour_gateway/banBenGenXingXingXi", params, new CommLinUtils.HttpCallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                String code = data.optString("code");
                if (code.equals("-3")){
                    mTvBangbenState.setText("已是最新版本！");
                } else if(code.equals("1")){
                    String status = data.optString("status");
                    if (status.equals("0")){
                        mTvBangbenState.setText("有新版本！");
                        downloadUrl = data.optString("zuiXinAppDiZhi");
                        // Builder.show() creates and displays a new dialog on each call; the
                        // newest one is kept in updateDialog.
                        updateDialog = updateDialogBuilder.show();
                    }else {
                        mTvBangbenState.setText("已是最新版本");
                    }
                }
            }

            @Override
            public void onFailure() {
            }
        });


    }
}
