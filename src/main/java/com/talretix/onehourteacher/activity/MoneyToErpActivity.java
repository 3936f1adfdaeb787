/*
 * Transfers wallet money to the chosen ERP student account. It reuses the parent's student
 * selection, amount check and request fields. submit is replaced so the transfer first asks for
 * the payment password, then sends the amount with a note and the password. It does not apply the
 * parent's ERP-balance check.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.widget.EditText;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 转出：从钱包转到ERP学员账户（输入支付密码，结果见 MoneyToErpDeTail）
 */
public class MoneyToErpActivity extends MoneyIntoActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_money_out;
	}

	@Override
	protected String getTitleName() {
		return "转到账户ERP";
	}

	@Override
	protected void submit(final String jinE) {
		// The note is read before the password dialog opens, so text typed afterwards is not sent.
		final String beiZhu = ((EditText) findViewById(R.id.et_remark)).getText().toString().trim();
		SurePayActivity.showPayPswDialog(base, "转出 ￥" + jinE, new SurePayActivity.OnPayPswChecked() {
			@Override
			public void onChecked(String zhiFuMiMa) {
				showProgressDialog("提交中", false);
				// Starts from the parent's student fields and amount, then adds the note and the
				// password the dialog returned.
				RequestParams params = studentParams(jinE);
				params.put("beiZhu", beiZhu);
				params.put("zhiFuMiMa", zhiFuMiMa);
				CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/zhuanRuErp", params, ispause,
						new CommLinUtils.HttpCallBack() {
							@Override
							public void onSuccess(JSONObject jo) {
								dismissProgressDialog();
								// Code 1 opens the detail screen with the school name, the ERP
								// balance the server returns, the note and the amount. Otherwise
								// the server message is shown.
								if (jo.optInt("code") == 1) {
									Intent intent = new Intent(base, MoneyToErpDeTail.class);
									intent.putExtra("schoolName", student.getSchoolName());
									intent.putExtra("erpYuE", jo.optString("erpYuE"));
									intent.putExtra("beiZhu", beiZhu);
									intent.putExtra("balance", jinE);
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
		});
	}
}
