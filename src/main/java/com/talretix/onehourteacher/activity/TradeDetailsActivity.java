/*
 * Displays one trade record that arrives as string extras: initData copies the extras into fields
 * and initView formats them into the text views, so the fields must be filled before initView
 * runs. The consult button opens the phone dialer with a preset number.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.StringUtils;

public class TradeDetailsActivity extends BaseActivity {

	private TextView priceView;
	private TextView nameView;
	private TextView dataView;
	private TextView orderView;
	private TextView remarkView;
	String price;
	String name;
	String state;
	String data;
	String order;
	String remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_details);
		setTitleText("交易记录");
	}

	@Override
	protected void initView() {
		priceView = (TextView) findViewById(R.id.txt_price);
		nameView = (TextView) findViewById(R.id.txt_name);
		dataView = (TextView) findViewById(R.id.txt_data);
		orderView = (TextView) findViewById(R.id.txt_order);
		remarkView = (TextView) findViewById(R.id.txt_remark);
		findViewById(R.id.btn_qq_consult).setOnClickListener(this);

		priceView.setText("￥" + price);
		nameView.setText("" + name);
		// The timestamp is cut at its last colon, which drops the seconds: "... 14:20:11" shows as
		// "... 14:20". Text without a colon leaves the layout's default text in place, and a null
		// extra would throw here.
		if (data.contains(":")) {
			dataView.setText("" + data.substring(0, data.lastIndexOf(":")));
		}
		// An absent order number shows as blank rather than "null".
		if (StringUtils.isEmpty(order)) {
			orderView.setText("");
		} else {
			orderView.setText(order);
		}
		remarkView.setText(StringUtils.isEmpty(remark) ? "" : remark);

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		price = intent.getStringExtra("price");
		name = intent.getStringExtra("name");
		state = intent.getStringExtra("state");
		data = intent.getStringExtra("data");
		order = intent.getStringExtra("order");
		// The remark arrives under the extra key "beizhu", which TradeJiluActivity fills from the
		// record's explanation text.
		remark = intent.getStringExtra("beizhu");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qq_consult:
			// ACTION_DIAL only opens the dialer with the number filled in, and the user still has
			// to place the call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + "4000000000")));// 拨号
			break;

		default:
			break;
		}

	}

}
