/*
 * Shows the wallet's available balance passed in through the launching Intent and routes the two
 * rows to top-up or withdrawal. Withdrawal first checks the first-pay-password flag. If that flag
 * is not "1", the user is sent to set a pay password, and the flag is flipped when that screen
 * returns OK. getMyMalance re-reads the balance from the gateway, and only an OK result for
 * request code 22 triggers it.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBack;
import com.talretix.onehourteacher.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 余额
 */
public class BalanceActivity extends BaseActivity
{

	TextView tvBalance;

	private MyApp app = null;
	private Intent withdrawIntent;
	private String totalAmount;
	private String availableAmount;
	private String firstPayPswFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_balance);
		app = MyApp.getInstance();
		setTitleText("优学钱包");
	}

	@Override
	protected void initView()
	{
		findViewById(R.id.rl6).setOnClickListener(this);
		findViewById(R.id.rl7).setOnClickListener(this);
		// initView is called from BaseActivity.setContentView, so these extras are read before
		// onCreate sets the title.
		tvBalance = (TextView) findViewById(R.id.tvBalance);
		totalAmount = getIntent().getStringExtra("zongJinE");
		availableAmount = getIntent().getStringExtra("keYongJinE");
		firstPayPswFlag = getIntent().getStringExtra("shouCiSheZhiZhiFuMiMaBiaoZhi");// 首次设置支付密码标志

		if (!StringUtils.isEmpty(availableAmount))
		{
			// The extra must parse as a double; it is shown with two decimals, so "12.5" becomes
			// "12.50".
			tvBalance.setText(String.format("%.2f", Double.parseDouble(availableAmount)));
		}

	}

	@Override
	protected void initData()
	{
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl6:// 充值
			BalanceActivity.this.finish();
			Intent intent = new Intent(base, ChongZhiActivity.class);
			startActivity(intent);
			break;

		case R.id.rl7:// 提现
			// A null, empty or any value other than "1" counts as no pay password yet.
			if (StringUtils.isEmpty(firstPayPswFlag) || !firstPayPswFlag.equals("1"))
			{
				Intent intent1 = new Intent(base, ChangePayPswActivity.class);
				intent1.putExtra("type", 2);
				// Request code 84 is matched in onActivityResult, which marks the password as set
				// so the next tap goes straight to withdrawal.
				startActivityForResult(intent1, 84);
			} else
			{
				withdrawIntent = new Intent(base, YuEtiXianActivity.class);
				withdrawIntent.putExtra("keYongJinE", availableAmount);
				startActivity(withdrawIntent);
				finish();
			}
			break;
		}
	}

	/**
	 * 获取我的余额
	 */
	private void getMyMalance()
	{
		showProgressDialog("", false);
		RequestParams params = new RequestParams();
		params.put("yongHuId", app.getLoginUser().getYongHuId());

		// The progress dialog opened above is closed in both callbacks, so it never stays up after
		// the request ends.
		CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/woDeYuE", params, ispause, new HttpCallBack()
		{
			@Override
			public void onSuccess(JSONObject resultJson)
			{
				String code = resultJson.optString("code");
				String message = resultJson.optString("message");

				// Only code "1" updates the label, and the server text is shown as-is, without the
				// two-decimal formatting used in initView.
				if (code.equals("1"))
				{
					String keYongYuE = resultJson.optString("keYongYuE");
					String zongJinE = resultJson.optString("zongJinE");
					tvBalance.setText(keYongYuE);
					
				}

				dismissProgressDialog();
			}

			@Override
			public void onFailure()
			{
				dismissProgressDialog();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 22 refreshes the balance from the server; 84 only records that the pay
		// password now exists.
		if (requestCode == 22 && resultCode == RESULT_OK)
		{
			getMyMalance();
		} else if (requestCode == 84 && resultCode == RESULT_OK)
		{
			firstPayPswFlag = "1";
		}
	}
}
