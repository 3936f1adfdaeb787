/*
 * Friend settings screen with three actions: send a message through ChoiceContactsActivity, share
 * a recommendation, and delete the friend. friendId comes from the haoYouYongHuId extra. A delete
 * runs through the confirm dialog in DataSettingActivity$4, the request in deleteFriend and the
 * response in DataSettingActivity$5, which finishes the screen with RESULT_OK. Sharing disables
 * the share row until handler re-enables it 1500 ms later, and onDestroy removes pending handler
 * messages.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DialogUtil;
import com.loopj.android.http.RequestParams;

//好友 --> 资料设置 界面
public class DataSettingActivity extends BaseActivity {


    private LinearLayout deleteLayout;
    private String friendId;

    LinearLayout shareLayout;

    /**
     * Stays −1 until initData reads the type extra, which defaults to 1. Only the value 0 shows
     * the delete row.
     */
    int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_setting);
        setTitleText("资料设置");
        friendId = getIntent().getStringExtra("haoYouYongHuId");

        shareLayout = (LinearLayout) findViewById(R.id.ll_derive);
        findViewById(R.id.ll_to_talk_friend).setOnClickListener(this);
        findViewById(R.id.ll_derive).setOnClickListener(this);

    }

    @Override
    protected void initView() {
        deleteLayout = (LinearLayout) findViewById(R.id.delete);
        deleteLayout.setOnClickListener(this);
        // initView reads type, so initData must already have run for the extra to count. Otherwise
        // type is still −1 and the delete row stays hidden.
        if (type == 0)
            deleteLayout.setVisibility(View.VISIBLE);
        else
            deleteLayout.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing pending messages stops the delayed re-enable from reaching shareLayout
            // after the screen is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_to_talk_friend://发消息
                Intent intent = new Intent(base, ChoiceContactsActivity.class);
                intent.putExtra("yongHuId", friendId);
                // Request code 71: when ChoiceContactsActivity returns RESULT_OK, onActivityResult
                // finishes this screen as well.
                startActivityForResult(intent, 71);
                break;
            case R.id.ll_derive://推荐给好友
                shareLayout.setEnabled(false);
                // DataSettingActivity$3 ignores the message's what value, so the 1 has no meaning
                // of its own; any arriving message re-enables the row.
                handler.sendEmptyMessageDelayed(1, 1500);//防重复点击
                SharedUtils.showShare(this, "我在示例课堂平台注册了老师职位,大家快来找我上课吧",
                        "示例课堂---一款O2O找好老师的学习服务平台!(示例课堂。壹心壹意做家教\n来自示例课堂)", null);

                break;

            case R.id.delete:// 删除好友
                DialogUtil.showMessageDialog(base, null, "是否删除好友？", "否", "是",
                        new DataSettingActivity$4(this));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 71:
                    finish();
                    break;
            }

        }
    }


    final void deleteFriend() {
        RequestParams p = new RequestParams();
        p.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        p.put("haoYouYongHuId", friendId);

        // Sends the logged-in user's id with friendId, and DataSettingActivity$5 handles the
        // result.
        CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/shanChuHaoYou",
                p, ispause, new DataSettingActivity$5(this));
    }

    /**
     * Although it is declared last, this field initializer runs at construction, so handler exists
     * before any click can reach onClick.
     */
    private Handler handler = new DataSettingActivity$3(this);

}
