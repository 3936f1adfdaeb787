/*
 * Collects free-text feedback of up to 300 characters and posts it with the logged-in user's
 * yongHuId when the title bar's event action is tapped. A TextWatcher keeps a remaining-character
 * count under the field. submitFeedback shows a cancelable progress dialog while the request runs,
 * and cancelling it clears isSubmitting so the later result is ignored. A result code of 1 closes
 * the activity.
 */
package com.talretix.onehourteacher.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackCode;
import com.talretix.onehourteacher.utils.FilterUtil;
import com.talretix.onehourteacher.view.MyEditText;
import com.loopj.android.http.RequestParams;

public class FeedbackActivity extends BaseActivity {

	TextView countText;
	private MyEditText contentEdit;

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The remaining count mirrors the 300-character LengthFilter. For example, 285 typed
			// characters leave 15, which is at or below 20 and turns the counter red.
			int textNUm = 300 - s.length();
			countText.setText("还可输入"+textNUm+"个字符");
			if(textNUm<=20){
				countText.setTextColor(Color.RED);
			}else{
				countText.setTextColor(FeedbackActivity.this.getResources()
						.getColor(R.color.deep));
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_layout);
		showEvent(true);
		setEventText("提交");
		setTitleText("意见反馈");
	}
	
	@Override
	protected void initView() {
		countText = (TextView) findViewById(R.id.tv_count);
		contentEdit = (MyEditText) findViewById(R.id.tv_content);
		contentEdit.addTextChangedListener(textWatcher);
		// FilterUtil.inputFilter runs alongside a hard cap of 300 characters, which matches the
		// counter's limit.
		contentEdit.setFilters(new InputFilter[] { FilterUtil.inputFilter,
				new InputFilter.LengthFilter(300) });
		
	}

	@Override
	protected void initData() {
	}

	
	
	/**
	 * Cleared when the dialog is cancelled, so a reply that arrives afterwards leaves the screen
	 * as it is.
	 */
	boolean isSubmitting = false;
	ProgressDialog progressDialog=null;

	private void submitFeedback() {
		isSubmitting = true;
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交反馈信息...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				isSubmitting = false;
			}
		});
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("fanKuiNeiRong", contentEdit.getText().toString());
		params.put("fanKuiLaiYuan", 1);
		CommLinUtils.requestCode(this, "http://203.0.113.10:8080/onehour_gateway/yiJianFanKui", params,
				new HttpCallBackCode() {

					@Override
					public void onResult(int resultCode) {
						// A reply that arrives after the user cancelled is ignored; otherwise a
						// result of 1 closes the screen, and the dialog is dismissed in both
						// cases.
						if(!isSubmitting){
							return;
						}
						if (resultCode == 1) {
							finish();
						}
						progressDialog.dismiss();
					}

				});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ll_Top_Event:
			// Whitespace-only input is rejected with a toast and no request is sent, but
			// submitFeedback posts the untrimmed text.
			if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
				showToast("请输入反馈内容");
			} else {
				submitFeedback();
			}
			break;
		}
	}

}
