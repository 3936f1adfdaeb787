/*
 * Payment settings screen with two rows, change pay password and get verify code, and both rows
 * first ask the server whether the logged-in user has a pay password. checkPayPasswordSet carries
 * the row's type through that request. If no password is set, it offers showSetPayPasswordDialog
 * instead. Otherwise it opens the screen for that type. The toggle only flips its own on/off state
 * when clicked.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.interfaces.OnBaseDialogCallBack;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DialogUtil;
import com.talretix.onehourteacher.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.zcw.togglebutton.ToggleButton;

import org.json.JSONObject;

public class PayManagerActivity extends BaseActivity {

	private ToggleButton toggleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_manager);
		setTitleText("支付管理");

	}

	@Override
	protected void initView() {
		toggleButton = (ToggleButton) findViewById(R.id.toggle_switch);
		findViewById(R.id.re_chang_pay_psw).setOnClickListener(this);
		findViewById(R.id.re_get_verify_code).setOnClickListener(this);
		// The listener flips the state by hand and sends no request.
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ToggleButton b = (ToggleButton) view;
				if (b.isToggleOn()) {
					b.setToggleOff();
				} else {
					b.setToggleOn();
				}
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.re_chang_pay_psw:
				// Type 0 leads to the change screen and type 1 to the forget screen, but only once
				// the server confirms a password exists.
				checkPayPasswordSet(0);
				break;
			case R.id.re_get_verify_code:
				checkPayPasswordSet(1);
				break;
		}
	}

	/**
	 * 是否设置支付密码
	 */
	private void checkPayPasswordSet(final int type) {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());

		Log.d("是否设置支付密码", "http://203.0.113.10:8080/onehour_gateway/shiFouSheZhiZhiFuMiMa?" + params.toString());

		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/shiFouSheZhiZhiFuMiMa", params, ispause,
				new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject object) {
						int code = object.optInt("code");
						String message = object.optString("message");
						// An empty or "0" flag means no password is set; any other value counts as
						// set.
						String flag = object.optString("sheZhiZhiFuMiMaBiaoZhi");  // 0未设置
						if (code == 1) {
							if (StringUtils.isEmpty(flag)|| flag.equals("0")) {
								showSetPayPasswordDialog();
							} else {
								if (type == 0) {
									startActivity(new Intent(base, ChangePayPswActivity.class));
								} else if (type == 1) {
									startActivity(new Intent(base, ForgetPayPswActivity.class));
								}
							}
						} else {
							// A code other than 1 shows the server's message and does not
							// navigate.
							dismissProgressDialog();
							Toast.makeText(base, message, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure() {
						dismissProgressDialog();
					}
				});
	}

	final void showSetPayPasswordDialog() {
		DialogUtil.showMessageDialog(base, null, "首次使用样例账户，请设置支付密码！", "否",
				"是", new OnBaseDialogCallBack() {
					@Override
					public void onDialogResult(boolean isOK) {
						if (isOK) {
							// Type 2 opens the change screen for setting a first password;
							// declining does nothing here.
							startActivity(new Intent(base, ChangePayPswActivity.class).putExtra("type", 2));
						}
					}
				});
	}

}
