/*
 * Adds a lesson-preparation note to an order. onCreate shows a "完成" button in the top bar, wires
 * it to onClick, binds the two edit boxes, and reads the "orderId" extra. submit checks the title
 * first and then the content. It posts dingDanId, biaoTi and neiRong to the gateway. Only a
 * response whose code is "1" shows a success toast and closes the screen; any other code or a
 * failure leaves the screen open with no message.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.CodeMessageBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 添加备课要点
 *
 */
public class AddBeiKeYaoDianActivity extends BaseActivity{

	private EditText contentEdit;
	private EditText titleEdit;
	private String orderId;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_add_yao_dian);
		setTitleText("添加备课要点");
		// The top bar views come from BaseActivity and are made visible here, because the event
		// button is hidden unless shown.
		ll_Top_Event.setVisibility(View.VISIBLE);
		tv_Top_Event.setVisibility(View.VISIBLE);
		tv_Top_Event.setText("完成");
		tv_Top_Event.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.ed_content);
		titleEdit = (EditText) findViewById(R.id.ed_title);
		// The order id is passed to the request as it is, without any check.
		orderId = getIntent().getStringExtra("orderId");
	}
	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_Top_Event:
			submit();
			break;
		}
	}

	private void submit() {
		String content = contentEdit.getText().toString().trim();
		String title = titleEdit.getText().toString().trim();
		// Because the title is checked first, leaving both boxes empty shows only the title
		// prompt.
		if(TextUtils.isEmpty(title)){
			ToolLinlUtils.showToast(base, "请输入标题");
			return ;
		}
		if(TextUtils.isEmpty(content)){
			ToolLinlUtils.showToast(base, "请输入备课内容");
			return ;
		}
		RequestParams params = new RequestParams();
		params.put("dingDanId", orderId);
		params.put("biaoTi", title);
		params.put("neiRong", content);
		CommLinUtils.requestItem(base, "http://203.0.113.10:8080/onehour_gateway/laoShiTianJiaBeiKeYaoDian",  params, new CommLinUtils.HttpListCallBackItem() {
			
			@Override
			public void onSuccess(JSONObject response) {
				CodeMessageBean bean = GsonUtils.fromJson(response.toString(), CodeMessageBean.class);
				// The code is compared as the string "1". Any other code ends the callback with
				// nothing shown.
				if (bean.code.equals("1")) {
					ToolLinlUtils.showToast(base, "添加成功");
					finish();
				}
			}
			
			@Override
			public void onFailure() {
				
			}
		});
	}
}
