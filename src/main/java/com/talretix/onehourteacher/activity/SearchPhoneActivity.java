/*
 * Checks the typed number, then asks the contact-list service about that one number for the
 * logged-in user. It shows either the matched user with an avatar and an add button, or a
 * not-found hint. Add opens AskVerifyActivity with an introductory message. A RESULT_OK from there
 * closes this screen with the same result and the matched number.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.PhoneContactBean;
import com.talretix.onehourteacher.bean.ShouJiLianXiRenLieBiaoBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.CircleImageView;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 搜索手机号
 * Looks one phone number up as the phone-contacts list does (shouJiLianXiRenLieBiao). "添加"
 * sends the invitation through AskVerifyActivity (request 56); when it is sent this screen
 * returns RESULT_OK with "shouJiHaoMa" (PhoneCantactsActivity, request 56).
 */
public class SearchPhoneActivity extends BaseActivity {

	EditText phoneEdit;
	LinearLayout resultLayout;
	CircleImageView avatarView;
	TextView phoneText, statusText, emptyText;
	Button addButton;
	/**
	 * Set only when a search finds a user. Both the add button and the returned result use it, so
	 * a new number typed after a match is not used until it is searched.
	 */
	String phone;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_search_phone);
		setTitleText("搜索手机号");
		setEventText("搜索");
	}

	@Override
	protected void initView() {
		phoneEdit = (EditText) findViewById(R.id.et_search_phone);
		emptyText = (TextView) findViewById(R.id.tv_search_phone_empty);
		emptyText.setText("没有找到该手机号");
		// The hint and the result block both start hidden and are shown only by a search reply.
		emptyText.setVisibility(View.GONE);
		resultLayout = (LinearLayout) findViewById(R.id.ll_search_phone_result);
		resultLayout.setVisibility(View.GONE);
		avatarView = (CircleImageView) resultLayout.findViewById(R.id.civ_search_phone);
		phoneText = (TextView) resultLayout.findViewById(R.id.tv_search_phone);
		statusText = (TextView) resultLayout.findViewById(R.id.tv_search_phone_status);
		addButton = (Button) resultLayout.findViewById(R.id.btn_search_phone_add);
		addButton.setText("添加");
		addButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_Top_Event:// 搜索
			hideKeyboard();
			String input = phoneEdit.getText().toString().trim();
			// Input that fails ToolLinlUtils.isMobileNumber never reaches the server.
			if (!ToolLinlUtils.isMobileNumber(input)) {
				showToast("请输入11位合法手机号码");
				return;
			}
			search(input);
			break;
		case R.id.btn_search_phone_add:// 添加
			Intent intent = new Intent(base, AskVerifyActivity.class);
			intent.putExtra("shouJiHaoMa", phone);
			// The message is "我是" followed by the real name, or by the nickname when the real name
			// is empty.
			if (StringUtils.isEmpty(MyApp.getInstance().getLoginUser().getZhenShiXingMin())) {
				intent.putExtra("neiRong", "我是" + MyApp.getInstance().getLoginUser().getNiCheng());
			} else {
				intent.putExtra("neiRong", "我是" + MyApp.getInstance().getLoginUser().getZhenShiXingMin());
			}
			// Request code 56 is what onActivityResult checks.
			startActivityForResult(intent, 56);
			break;
		}
	}

	final void search(final String input) {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		// The service takes a list of numbers under shouJiHaoMas; here it receives just the one
		// typed number.
		params.put("shouJiHaoMas", input);
		showProgressDialog();
		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/shouJiLianXiRenLieBiao", params,
				ispause, new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject object) {
						dismissProgressDialog();
						ShouJiLianXiRenLieBiaoBean bean = GsonUtils.fromJson(object.toString(), ShouJiLianXiRenLieBiaoBean.class);
						if (!"1".equals(bean.code)) {
							showToast(bean.message);
							return;
						}
						// No list, an empty list, or a first entry without yongHuId all count as
						// not found. Any earlier match is hidden too.
						if (bean.list == null || bean.list.isEmpty() || StringUtils.isEmpty(bean.list.get(0).yongHuId)) {
							resultLayout.setVisibility(View.GONE);
							emptyText.setVisibility(View.VISIBLE);
							return;
						}
						PhoneContactBean contact = bean.list.get(0);
						// The number is stored only once a real user has matched.
						phone = input;
						emptyText.setVisibility(View.GONE);
						resultLayout.setVisibility(View.VISIBLE);
						phoneText.setText(input);
						ImageTools.getImageLoader().displayImage(contact.touXiangUrl, avatarView, ImageTools.getCircleOptionsDefault());
						// Any other biaoZhi hides the status text and offers the add button.
						if ("2".equals(contact.biaoZhi)) {// 已是好友
							statusText.setVisibility(View.VISIBLE);
							statusText.setText("已添加");
							addButton.setVisibility(View.GONE);
						} else {
							statusText.setVisibility(View.GONE);
							addButton.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure() {
						dismissProgressDialog();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result leaves this screen open so another number can be searched.
		if (requestCode == 56 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, new Intent().putExtra("shouJiHaoMa", phone));
			finish();
		}
	}
}
