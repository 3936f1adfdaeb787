/*
 * Pays a scanned school fee from the wallet balance. The bill fields and the available balance
 * arrive as intent extras and are shown unchanged. On confirm, the balance is compared with the
 * amount, then the payment password is verified by showPayPswDialog, and only its success callback
 * sends the payment. showPayPswDialog is static and takes any BaseActivity, so the withdrawal and
 * transfer screens use the same password step.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.PasswordInputView;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 确认支付：扫码得到的学校缴费单，用钱包余额支付
 */
public class SurePayActivity extends BaseActivity {

	/** 支付密码核对通过后的回调 */
	public interface OnPayPswChecked {
		void onChecked(String zhiFuMiMa);
	}

	/**
	 * All bill fields are copied from intent extras in initData and sent back unchanged in pay,
	 * including sign.
	 */
	String studentId;
	String schoolId;
	String corpCode;
	String guardAccount;
	String money;
	String subject;
	String chargeType;
	String keYongJinE;
	String sign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sure_pay);
		showBack(true);
		showEvent(false);
		setTitleText("确认支付");
	}

	@Override
	protected void initData() {
		studentId = getIntent().getStringExtra("studentId");
		schoolId = getIntent().getStringExtra("schoolId");
		corpCode = getIntent().getStringExtra("corpCode");
		guardAccount = getIntent().getStringExtra("guardAccount");
		money = getIntent().getStringExtra("money");
		subject = getIntent().getStringExtra("subject");
		chargeType = getIntent().getStringExtra("chargeType");
		keYongJinE = getIntent().getStringExtra("keYongJinE");
		sign = getIntent().getStringExtra("sign");
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.tv_subject)).setText("缴费项目:  " + subject);
		((TextView) findViewById(R.id.tv_charge_type)).setText("收费类型:  " + chargeType);
		((TextView) findViewById(R.id.tv_student)).setText("缴费账号:  " + guardAccount);
		((TextView) findViewById(R.id.tv_money)).setText("￥" + money);
		((TextView) findViewById(R.id.tv_balance)).setText("可用余额:  ￥" + (StringUtils.isEmpty(keYongJinE) ? "0.00" : keYongJinE));
		findViewById(R.id.bt_sure_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_sure_pay:
			// Both strings are parsed as doubles. For example, a balance of "50.00" against money
			// "80" gives 50 < 80, so a toast is shown and no password is asked. A missing balance
			// is treated as insufficient.
			if (StringUtils.isEmpty(keYongJinE) || Double.parseDouble(keYongJinE) < Double.parseDouble(money)) {
				showToast("余额不足");
				return;
			}
			// pay runs only from this callback, which fires after the server has accepted the
			// password.
			showPayPswDialog(base, "支付 ￥" + money, new OnPayPswChecked() {
				@Override
				public void onChecked(String zhiFuMiMa) {
					pay(zhiFuMiMa);
				}
			});
			break;
		}
	}

	/** 扫码支付 */
	private void pay(String zhiFuMiMa) {
		// The progress dialog is created with false and is closed on both success and failure, so
		// the screen is not left blocked.
		showProgressDialog("支付中", false);
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("studentId", studentId);
		params.put("schoolId", schoolId);
		params.put("corpCode", corpCode);
		params.put("guardAccount", guardAccount);
		params.put("subject", subject);
		params.put("chargeType", chargeType);
		params.put("money", money);
		params.put("sign", sign);
		params.put("zhiFuMiMa", zhiFuMiMa);
		// The activity's ispause flag is passed along with the request.
		CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/saoMaZhiFu", params, ispause,
				new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject jo) {
						dismissProgressDialog();
						showToast(jo.optString("message"));
						// The server's message is shown for any reply, but only code 1 closes the
						// screen.
						if (jo.optInt("code") == 1) {
							finish();
						}
					}

					@Override
					public void onFailure() {
						dismissProgressDialog();
					}
				});
	}

	/**
	 * 输入支付密码，heDuiZhiFuMiMa 核对通过后回调（钱包的支付、转账、提现共用）
	 */
	public static void showPayPswDialog(final BaseActivity activity, String tip, final OnPayPswChecked callBack) {
		View view = View.inflate(activity, R.layout.dialog_sure_pay, null);
		// The dialog is shown before its views are wired. The listeners below close over this
		// instance to dismiss it.
		final AlertDialog dialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setView(view).show();
		((TextView) view.findViewById(R.id.tv_pay_tip)).setText(tip);
		final PasswordInputView pswInput = (PasswordInputView) view.findViewById(R.id.et_pay_pwd);
		view.findViewById(R.id.tv_pay_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_pay_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String psw = pswInput.getText().toString();
				// Input shorter than 6 characters is rejected with a toast, and the dialog stays
				// open so the user can keep typing.
				if (psw.length() < 6) {
					activity.showToast("请输入6位数密码");
					return;
				}
				// The dialog closes before verification starts. On a wrong password the user sees
				// only the server message and must open the dialog again.
				dialog.dismiss();
				activity.showProgressDialog("", false);
				RequestParams params = new RequestParams();
				params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
				params.put("zhiFuMiMa", psw);
				CommLinUtils.requestJsonConditional(activity, "http://203.0.113.10:8080/onehour_gateway/heDuiZhiFuMiMa", params,
						activity.ispause, new CommLinUtils.HttpCallBack() {
							@Override
							public void onSuccess(JSONObject result) {
								activity.dismissProgressDialog();
								if (result.optInt("code") == 1) {
									// The verified password is handed to the caller, which sends
									// it again with its own request, as pay, withdraw and transfer
									// do.
									callBack.onChecked(psw);
								} else {
									activity.showToast(result.optString("message"));
								}
							}

							@Override
							public void onFailure() {
								activity.dismissProgressDialog();
							}
						});
			}
		});
	}
}
