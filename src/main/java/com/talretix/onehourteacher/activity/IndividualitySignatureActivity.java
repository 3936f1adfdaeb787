/*
 * Screen for editing the user's personal signature. onCreate fetches the current value from the
 * profile endpoint, and $1 writes it into the field. Any click routed to onClick runs
 * submitSignature, which checks the text and posts it; $2 then closes the screen on success.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

/**
 * 个性签名
 *
 */
public class IndividualitySignatureActivity extends BaseActivity {
	
	EditText signatureEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individualitysignature);
		showEvent(true);
		setEventText("已完成");
		setTitleText("个性签名");
		loadSignature();
	}
	
	private void loadSignature() {

		RequestParams params = new RequestParams();

		// The same user id is sent under both laoShiId and yongHuId.
		params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());

		SysooLin.print("老师id:" + MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestListItem(IndividualitySignatureActivity.this,
				"http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZhuYeGeRenXingxi",
				params, new IndividualitySignatureActivity$1(this));
		
	}

	@Override
	public void onClick(View v) {
		
		// Every click delivered here saves; no view id is checked.
		submitSignature();
		
	}

	@Override
	protected void initView() {
		signatureEdit = (EditText) findViewById(R.id.edit_idcardnumber);
		// The LengthFilter caps input at 30 characters, which matches the length check in
		// submitSignature.
		signatureEdit.setFilters(new InputFilter[] { FilterUtil.inputFilter ,new InputFilter.LengthFilter(30)});
	}

	@Override
	protected void initData() {

	}

	private void submitSignature() {
		String geRenQianMing = signatureEdit.getText().toString();
		// Empty text is rejected, but text made only of whitespace passes.
		if (geRenQianMing.length() == 0) {
			ToolLinlUtils.showToast(base, "请填写个人签名");
			return;
		}
		// Repeats the 30-character limit as a second check before sending.
		if(signatureEdit.length()>30){
			ToolLinlUtils.showToast(base, "超出字体限制");
			return;
		}else {
			RequestParams params = new RequestParams();
			params.put("laoShiId", MyApp.getInstance().getLoginUser()
					.getYongHuId());
			// The text is sent as geXingQianMing, while loading reads geRenQianMing.
			params.put("geXingQianMing", geRenQianMing);
			CommLinUtils.requestCode(IndividualitySignatureActivity.this,
					"http://203.0.113.10:8080/onehour_gateway/laoShiGeXingQianMing", params,
					new IndividualitySignatureActivity$2(this));
		}
	}

}
