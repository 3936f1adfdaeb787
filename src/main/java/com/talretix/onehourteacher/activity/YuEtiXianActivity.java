/*
 * Withdraws wallet balance to a bank card. The available balance comes from an intent extra or, if
 * that is empty, from a balance request. The card is picked in SelectCardActivity and returned
 * through onActivityResult. Confirming checks that a card is set, reads and checks the amount,
 * runs the shared password dialog, then submits the withdrawal and moves to TiXianDetailActivity
 * with the card and amount.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 余额提现：选择储蓄卡，输入金额，支付密码核对后提现（结果见 TiXianDetailActivity）
 */
public class YuEtiXianActivity extends BaseActivity {

	String keYongJinE;// 可用金额
	String yongHuYinHangKaId;
	String yinHangKaMingCheng;
	String yinHangKaHao;
	TextView cardText;
	TextView keYongText;
	EditText moneyEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuetixian);
		showBack(true);
		showEvent(false);
		setTitleText("余额提现");
		// keYongJinE must already be filled by initData here, and the request is made only when no
		// balance was passed in.
		if (StringUtils.isEmpty(keYongJinE)) {
			getMyBalance();
		}
	}

	@Override
	protected void initData() {
		keYongJinE = getIntent().getStringExtra("keYongJinE");
	}

	@Override
	protected void initView() {
		cardText = (TextView) findViewById(R.id.tv_card);
		keYongText = (TextView) findViewById(R.id.tv_keyong);
		moneyEdit = (EditText) findViewById(R.id.et_money);
		cardText.setOnClickListener(this);
		findViewById(R.id.bt_tixian).setOnClickListener(this);
		showKeYong();
	}

	private void showKeYong() {
		keYongText.setText("可用余额:  ￥" + (StringUtils.isEmpty(keYongJinE) ? "0.00" : keYongJinE));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_card:
			Intent intent = new Intent(base, SelectCardActivity.class);
			intent.putExtra("yongHuYinHangKaId", yongHuYinHangKaId);
			// Request code 36 links this launch to the check in onActivityResult. The current card
			// id is passed so the picker knows which card is selected.
			startActivityForResult(intent, 36);
			break;
		case R.id.bt_tixian:
			if (StringUtils.isEmpty(yongHuYinHangKaId)) {
				showToast("请选择银行卡");
				return;
			}
			// readMoney returns null for input it does not accept, and this method then stops.
			final String jinE = MoneyIntoActivity.readMoney(base, moneyEdit);
			if (jinE == null) {
				return;
			}
			// For example, a balance of "200" and an amount of "250" give 200 < 250, so the
			// withdrawal is refused before the password dialog. A missing balance also refuses.
			if (StringUtils.isEmpty(keYongJinE) || Double.parseDouble(keYongJinE) < Double.parseDouble(jinE)) {
				showToast("提现金额不能大于可用余额");
				return;
			}
			SurePayActivity.showPayPswDialog(base, "提现 ￥" + jinE, new SurePayActivity.OnPayPswChecked() {
				@Override
				public void onChecked(String zhiFuMiMa) {
					withdraw(jinE, zhiFuMiMa);
				}
			});
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 36 && resultCode == RESULT_OK && data != null) {
			// type 2 means a card was chosen. Any other value clears the selection, so the
			// withdrawal button asks for a card again.
			if (data.getIntExtra("type", 0) == 2) {
				yongHuYinHangKaId = data.getStringExtra("yongHuYinHangKaId");
				// The display name comes from the yinHangKaLeiXing extra.
				yinHangKaMingCheng = data.getStringExtra("yinHangKaLeiXing");
				yinHangKaHao = data.getStringExtra("yinHangKaHao");
				// Only the last four digits are shown. "6222021234" shows "1234", and a number of
				// four characters or fewer is shown whole.
				String tail = yinHangKaHao.length() > 4 ? yinHangKaHao.substring(yinHangKaHao.length() - 4) : yinHangKaHao;
				cardText.setText(yinHangKaMingCheng + "(尾号" + tail + ")");
			} else {
				// 选中的卡已解绑或没有银行卡了
				yongHuYinHangKaId = null;
				cardText.setText("请选择银行卡");
			}
		}
	}

	private void withdraw(final String jinE, String zhiFuMiMa) {
		showProgressDialog("提交中", false);
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("yongHuYinHangKaId", yongHuYinHangKaId);
		params.put("jinE", jinE);
		params.put("zhiFuMiMa", zhiFuMiMa);
		CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/yuETiXian", params, ispause,
				new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject jo) {
						dismissProgressDialog();
						// On code 1, the card name, number and amount are passed to the detail
						// page and this screen closes. Any other code shows the server message and
						// keeps the form open.
						if (jo.optInt("code") == 1) {
							Intent intent = new Intent(base, TiXianDetailActivity.class);
							intent.putExtra("yinHangKaMingCheng", yinHangKaMingCheng);
							intent.putExtra("yinHangKaHao", yinHangKaHao);
							intent.putExtra("jinE", jinE);
							startActivity(intent);
							finish();
						} else {
							showToast(jo.optString("message"));
						}
					}

					@Override
					public void onFailure() {
						dismissProgressDialog();
					}
				});
	}

	/** 获取可用余额（未传入时） */
	private void getMyBalance() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/woDeYuE", params, ispause,
				new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject jo) {
						// Here the code is compared as the string "1". Only then is the balance
						// stored and the label refreshed. A failure keeps the "0.00" display.
						if ("1".equals(jo.optString("code"))) {
							keYongJinE = jo.optString("keYongJinE");
							showKeYong();
						}
					}

					@Override
					public void onFailure() {
					}
				});
	}
}
