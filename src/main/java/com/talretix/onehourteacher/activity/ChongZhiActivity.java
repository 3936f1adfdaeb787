/*
 * Recharge screen: reads an amount, opens the WeChat pay entry screen, and reports a success when
 * the user comes back. paySuccess is static so another screen can set it. onClick clears it before
 * each payment, and onResume consumes it and resets it to false, so one success is shown only
 * once.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.wxapi.WXPayEntryActivity;

/**
 * 充值：微信支付。微信把支付结果交给 WXPayEntryActivity，支付成功时它把 paySuccess 置为 true，
 * 回到本页时显示结果（失败、取消由 WXPayEntryActivity 提示）。
 */
public class ChongZhiActivity extends BaseActivity {

	/** 微信支付成功标志，由 WXPayEntryActivity 设置 */
	public static boolean paySuccess = false;

	EditText moneyEdit;
	TextView resultText;
	String jinE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		showBack(true);
		showEvent(false);
		setTitleText("充值");
	}

	@Override
	protected void initView() {
		moneyEdit = (EditText) findViewById(R.id.et_money);
		resultText = (TextView) findViewById(R.id.tv_result);
		findViewById(R.id.bt_chongzhi).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_chongzhi:
			// A null from readMoney stops here before any state changes. Otherwise jinE is kept
			// for the success text; an amount string "50" gives "充值成功  ￥50".
			jinE = MoneyIntoActivity.readMoney(base, moneyEdit);
			if (jinE == null) {
				return;
			}
			paySuccess = false;
			resultText.setText("");
			// 交给微信支付，微信支付完成后打开 WXPayEntryActivity 返回结果
			startActivity(new Intent(base, WXPayEntryActivity.class));
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (paySuccess) {
			paySuccess = false;
			resultText.setText("充值成功  ￥" + jinE);
			showToast("充值成功");
		}
	}
}
