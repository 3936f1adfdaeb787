/*
 * Collects the account name, ID card number, card number and branch needed to bind a bank card,
 * checks them, and posts them with the logged-in user's id. onClick validates in order: the name,
 * card number and branch must be non-empty, then the ID number must pass
 * ToolLinlUtils.isIdCardNumber. Only then does bindCard run. The server's message is always shown
 * as a toast, and only code 1 sets RESULT_OK and closes the screen.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 添加银行卡（绑定成功返回 RESULT_OK，SelectCardActivity 刷新列表）
 */
public class BindingCardActivity extends BaseActivity {

	EditText nameEdit;
	EditText idCardEdit;
	EditText cardNumberEdit;
	EditText branchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_card);
		showBack(true);
		showEvent(false);
		setTitleText("添加银行卡");
	}

	@Override
	protected void initView() {
		nameEdit = (EditText) findViewById(R.id.et_card_name);
		idCardEdit = (EditText) findViewById(R.id.et_id_card);
		cardNumberEdit = (EditText) findViewById(R.id.et_card_number);
		branchEdit = (EditText) findViewById(R.id.et_bank_branch);
		findViewById(R.id.bt_binding).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_binding:
			String name = nameEdit.getText().toString().trim();
			String idCard = idCardEdit.getText().toString().trim();
			String cardNumber = cardNumberEdit.getText().toString().trim();
			String branch = branchEdit.getText().toString().trim();
			// The ID number is left out of this emptiness check; it is judged only by the format
			// check below.
			if (StringUtils.isEmpty(name) || StringUtils.isEmpty(cardNumber) || StringUtils.isEmpty(branch)) {
				showToast("请填写完整的银行卡信息");
				return;
			}
			if (!ToolLinlUtils.isIdCardNumber(idCard)) {
				showToast("请输入正确的身份证号码");
				return;
			}
			bindCard(name, idCard, cardNumber, branch);
			break;
		}
	}

	private void bindCard(String name, String idCard, String cardNumber, String branch) {
		// The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
		// fails.
		showProgressDialog("绑定中", false);
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("yinHangKaHuMing", name);
		params.put("shenFenZhengHaoMa", idCard);
		params.put("yinHangKaHao", cardNumber);
		params.put("kaiHuZhiHangMingCheng", branch);
		CommLinUtils.requestJsonConditional(this, "http://203.0.113.10:8080/onehour_gateway/bangDingYinHangKa", params, ispause,
				new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject jo) {
						dismissProgressDialog();
						showToast(jo.optString("message"));
						// Any other code keeps the form open with the entered values, so the user
						// can correct them and submit again.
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
