/*
 * Transfers wallet money to another user passed in by intent. initView shows the payee's avatar
 * and name, onClick reads the amount and runs the shared password dialog, and transfer sends the
 * amount, trimmed remark and verified password. A successful transfer sets RESULT_OK so the
 * calling screen can react, then finishes.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 转账：输入金额，支付密码核对后转给选中的用户
 */
public class ZhuanZhangCard extends BaseActivity {

	String zhenShiXingMing;
	String yongHuId;// 收款人
	String touXiangUrl;
	String xianShiMing;
	EditText moneyEdit;
	EditText remarkEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuanzhang_card);
		showBack(true);
		showEvent(false);
		setTitleText("转账");
	}

	@Override
	protected void initData() {
		zhenShiXingMing = getIntent().getStringExtra("zhenShiXingMing");
		yongHuId = getIntent().getStringExtra("yongHuId");
		touXiangUrl = getIntent().getStringExtra("touXiangUrl");
		xianShiMing = getIntent().getStringExtra("xianShiMing");
	}

	@Override
	protected void initView() {
		moneyEdit = (EditText) findViewById(R.id.et_money);
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		ImageTools.getImageLoader().displayImage(touXiangUrl, (ImageView) findViewById(R.id.iv_head), ImageTools.getCircleOptionsDefault());
		((TextView) findViewById(R.id.tv_name)).setText(StringUtils.isEmpty(zhenShiXingMing) ? xianShiMing : xianShiMing + "(" + zhenShiXingMing + ")");
		findViewById(R.id.bt_zhuanzhang).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_zhuanzhang:
			// A null from readMoney means the amount was not accepted, and nothing further
			// happens.
			final String jinE = MoneyIntoActivity.readMoney(base, moneyEdit);
			if (jinE == null) {
				return;
			}
			// transfer runs only after the server has verified the password inside
			// showPayPswDialog.
			SurePayActivity.showPayPswDialog(base, "向" + xianShiMing + "转账 ￥" + jinE, new SurePayActivity.OnPayPswChecked() {
				@Override
				public void onChecked(String zhiFuMiMa) {
					transfer(jinE, zhiFuMiMa);
				}
			});
			break;
		}
	}

	private void transfer(String jinE, String zhiFuMiMa) {
		showProgressDialog("转账中", false);
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		// yongHuId here is the payee from the intent. The payer is the logged-in user.
		params.put("shouKuanYongHuId", yongHuId);
		params.put("jinE", jinE);
		// The remark is trimmed and may be sent as an empty string.
		params.put("beiZhu", remarkEdit.getText().toString().trim());
		params.put("zhiFuMiMa", zhiFuMiMa);
		CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/zhuanZhang", params, ispause,
				new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject jo) {
						dismissProgressDialog();
						// The server message is shown for any reply. Only code 1 reports RESULT_OK
						// and closes the screen.
						showToast(jo.optString("message"));
						if (jo.optInt("code") == 1) {
							setResult(RESULT_OK);
							finish();
						}
					}

					@Override
					public void onFailure() {
						dismissProgressDialog();
					}
				});
	}
}
