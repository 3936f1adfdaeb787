/*
 * Shows one transfer-to-ERP record from values passed in the starting intent: campus, ERP balance,
 * remark and amount. initData copies the four extras into fields and initView writes them into the
 * labels, so initData must run first or the labels show "null". The confirm button only closes the
 * screen.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talretix.onehourteacher.R;

public class MoneyToErpDeTail extends BaseActivity {
	private String schoolName;
	private String erpBalance;
	private String remark;
	private String balance;
	
	
	private TextView hiddenText;
	private TextView schoolText;
	private TextView erpBalanceText;
	private TextView remarkText;
	private TextView amountText;
	private Button confirmButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_record_detail);
		setTitleText("转到账户ERP");
	}
	
	@Override
	protected void initView() {
		hiddenText = (TextView) findViewById(R.id.tv_hidden);
		hiddenText.setVisibility(View.GONE);
		
		schoolText = (TextView) findViewById(R.id.tv_school);
		erpBalanceText = (TextView) findViewById(R.id.tv_erp);
		remarkText = (TextView) findViewById(R.id.tv_remark);
		amountText = (TextView) findViewById(R.id.tv_amount);
		
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		
		schoolText.setText("所在校区:  "+schoolName);
		remarkText.setText("备注说明:  "+remark);
		amountText.setText("￥"+balance);
		
		// Html.fromHtml renders the balance inside a font tag, so it appears in red after the
		// plain label text.
		Spanned s = Html.fromHtml( "ERP余额:  <font color=#ff3c2d>¥"+erpBalance+"</font>" );
		erpBalanceText.setText(s);
		
	}

	@Override
	protected void initData() {
		// A missing extra gives null, which string concatenation in initView shows as "null".
		schoolName = getIntent().getStringExtra("schoolName");
		erpBalance = getIntent().getStringExtra("erpYuE");
		remark = getIntent().getStringExtra("beiZhu");
		balance = getIntent().getStringExtra("balance");
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			finish();
			break;
		}
	}

}
