/*
 * Shows a withdrawal's bank name, last four card digits and amount, all read from Intent extras in
 * initData and written into the views in initView, so the fields must be filled before initView
 * runs. The only click listener is on the back icon, and any click closes the screen.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.R;

public class TiXianDetailActivity extends BaseActivity {

	private TextView bankNameView;
	private TextView amountView;
	private String bankName;
	private String cardNumber;
	private String amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian_detail);
		setTitleText("提现详情");
	}

	@Override
	protected void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		bankNameView = (TextView) findViewById(R.id.txt_bank_name);
		amountView = (TextView) findViewById(R.id.txt_amount);
		
		// Only the final four characters of the card number are shown, e.g. "1234567890" gives
		// "(7890)"; the number needs at least four characters or substring throws.
		bankNameView.setText(bankName + "("
				+ cardNumber.substring(cardNumber.length() - 4, cardNumber.length()) + ")");
		amountView.setText("￥"+amount);
	}

	@Override
	protected void initData() {
		bankName = getIntent().getStringExtra("yinHangKaMingCheng");
		cardNumber = getIntent().getStringExtra("yinHangKaHao");
		amount = getIntent().getStringExtra("jinE");
		
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	
}
