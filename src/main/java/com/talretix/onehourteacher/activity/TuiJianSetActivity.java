/*
 * Shows and edits a user's recommendation settings: whether recommendation is allowed, the reward
 * amount and the weekly packet count. getData loads the three values from the server when the view
 * is built, fills the two text views and sets dataLoaded. Until then the toggle and both picker
 * rows only show a toast. The picker rows open the two list screens with all three current values,
 * and onActivityResult copies back whichever value the picker saved. The toggle posts the full
 * setting set with a new flag through setData.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.talretix.onehourteacher.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.zcw.togglebutton.ToggleButton;

import org.json.JSONObject;

public class TuiJianSetActivity extends BaseActivity {

    boolean recommendEnabled = true;//是否允许推荐
    TextView priceView;
    TextView countView;
    ToggleButton toggleButton;
    /**
     * Defaults to 1, but getData overwrites it from the response before checking the code, and
     * setData replaces it after each successful save.
     */
    int allowRecommendFlag = 1;
    int redPacketPrice;
    int redPacketCount;
    /**
     * Gates every action that sends or forwards settings. It is set only in getData's code-1
     * branch, and getData runs only from initView, so a failed load keeps every action blocked.
     */
    private boolean dataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tuijian_set);
        setTitleText("推荐设置");
    }


    @Override
    protected void initView() {
        findViewById(R.id.ll1).setOnClickListener(this);
        findViewById(R.id.ll2).setOnClickListener(this);
        priceView = (TextView) findViewById(R.id.tv_tuijian_hongbao);
        countView = (TextView) findViewById(R.id.tv_tuijian_hongbao_num);
        toggleButton = (ToggleButton) findViewById(R.id.toggle_button);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the button state at click time: on requests flag 0, off requests flag 1.
                // The button itself is switched only in setData's success path.
                if (((ToggleButton) v).isToggleOn()) {
                    setData(0);

                } else {
                    setData(1);

                }
            }
        });
        // getData is asynchronous. The pickers stay unavailable until it answers with code 1.
        getData();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll1://推荐红包设置
                // Stops a picker from opening with the zero defaults before the server values have
                // arrived.
                if (!dataLoaded) {
                    showToast("请重新加载");
                    return;
                }
                intent = new Intent(base, TuiJianHongbaoActivity.class);
                intent.putExtra("yunXuBeiTuiJianBiaoZhi", allowRecommendFlag);
                intent.putExtra("hongBaoPrice", redPacketPrice);
                intent.putExtra("hongBaoNum", redPacketCount);
                // 54 and 55 tell onActivityResult which picker answered, and so which extra to
                // read.
                startActivityForResult(intent, 54);
                break;
            case R.id.ll2://推荐红包个数
                if (!dataLoaded) {
                    showToast("请重新加载");
                    return;
                }
                intent = new Intent(base, TuiJianHongbaoNumActivity.class);
                intent.putExtra("yunXuBeiTuiJianBiaoZhi", allowRecommendFlag);
                intent.putExtra("hongBaoPrice", redPacketPrice);
                intent.putExtra("hongBaoNum", redPacketCount);
                startActivityForResult(intent, 55);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without saving does not return RESULT_OK, so the shown values stay as
        // they were.
        if (resultCode == RESULT_OK) {
            //返回,设置数据
            if (requestCode == 54) {
                redPacketPrice = data.getIntExtra("hongBaoPrice", 0);
                // Concatenating with "" turns the int into text, because setText(int) would treat
                // the number as a string resource id.
                priceView.setText(redPacketPrice + "");
            } else if (requestCode == 55) {
                redPacketCount = data.getIntExtra("hongBaoNum", 0);
                countView.setText(redPacketCount + "");
            }
        }
    }

    //获取用户推荐设置信息
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        Log.d("获取推荐设置", "http://203.0.113.10:8080/onehour_gateway/yongHuTuiJianSheZhiXinXi?" + params.toString());
        CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/yongHuTuiJianSheZhiXinXi", params, false, new HttpCallBack() {
            @Override
            public void onSuccess(JSONObject json) {
                int code = json.optInt("code");
                String message = json.optString("message");
                // Set before the code is checked, so even a failed response replaces the flag; a
                // missing key gives 0.
                allowRecommendFlag = json.optInt("yunXuBeiTuiJianBiaoZhi");
                String redPacket = json.optString("hongBao");
                String redPacketNum = json.optString("hongBaoShu");
                if (code == 1) {
                    if (StringUtils.isEmpty(redPacket)) {
                        redPacketPrice = 0;
                        priceView.setText("0");
                    } else {
                        // Parsed as a double and then truncated, so "8.00" and "8.5" both become
                        // 8, the integer form the amount picker compares against.
                        redPacketPrice = (int) Double.parseDouble(redPacket);
                        priceView.setText(redPacketPrice + "");
                    }
                    if (StringUtils.isEmpty(redPacketNum)) {
                        redPacketCount = 0;
                        countView.setText("0");
                    } else {
                        // Parsed strictly as an integer; a decimal string such as "5.0" would
                        // throw NumberFormatException inside the callback.
                        redPacketCount = Integer.parseInt(redPacketNum);
                        countView.setText(redPacketCount + "");
                    }
                    dataLoaded = true;
                    // Only ever switches the button on; a flag of 0 leaves it in the state the
                    // layout gave it.
                    if (allowRecommendFlag != 0) {
                        toggleButton.toggleOn();
                    }

                } else {
                    showToast(message);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    //设置数据
    final void setData(final int type) {
        // The same guard as the picker rows, so the switch cannot post zero amounts before the
        // load succeeds.
        if (!dataLoaded) {
            showToast("请重新加载");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
        // The requested type is sent, not allowRecommendFlag. That field is updated on success, so
        // pickers pass the flag last saved here or read by getData.
        params.put("yunXuBeiTuiJianBiaoZhi", type);
        // Resends the current amount and count so changing the flag keeps them on the server.
        params.put("hongBao", redPacketPrice);
        params.put("hongBaoShu", redPacketCount);
        Log.d("获取推荐设置", "http://203.0.113.10:8080/onehour_gateway/tuiJianSheZhi?" + params.toString());
        CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/tuiJianSheZhi", params, false, new HttpCallBack() {
            @Override
            public void onSuccess(JSONObject json) {
                int code = json.optInt("code");
                String message = json.optString("message");
                // Shows the server message for every response, whether the save succeeded or not.
                showToast(message);
                if (code == 1) {
                    allowRecommendFlag = type;
                    // Type 1 calls setToggleOn(), anything else calls setToggleOff(), and only on code 1.
                    if (type == 1) {
                        toggleButton.setToggleOn();
                    } else {
                        toggleButton.setToggleOff();

                    }

                }
            }

            // On a network failure neither allowRecommendFlag nor the button is changed.
            @Override
            public void onFailure() {

            }
        });
    }
}
