/*
 * Phone registration screen. The user requests an SMS code, and depending on the server reply this
 * may lead through a captcha dialog or a password-reset prompt. The user then submits phone, code
 * and password. The numbered helper classes receive the replies and dialog events and share state
 * through this class's package-private fields. An SMS receiver registered in onCreate fills the
 * code field and is released in onDestroy, where any countdown is also cancelled.
 */
package com.talretix.onehourteacher.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.broadcast.SMSBroadcastReceiver;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.DialogUtil;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;

@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity {

	TextView sendCodeButton;
	EditText phoneEdit, codeEdit;
	private EditText passwordEdit, confirmPasswordEdit;
	private Button registerButton;
	private SMSBroadcastReceiver smsReceiver;
	ImageView agreeCheck;
	CountDownTimer countDownTimer;
	MyApp app = null;
	/**
	 * True when the next code request follows the user's acceptance of the already-registered
	 * dialog. In that case requestSmsCode adds the zhuCeBiaoZhi parameter.
	 */
	boolean resetPassword = false;
	/**
	 * Read from the yingSheId extra. When it is non-empty, registration sends the third-party
	 * profile fields and a -5 code reply opens the reset dialog.
	 */
	String teacherId;
	private String sex, userName, portrait, loginType;
	AlertDialog.Builder dialogBuilder;
	AlertDialog captchaDialog = null, existingAccountDialog;
	ImageView captchaImage;
	String captchaCode = "";

	String phone = null, password = null;
	private String confirmPassword = null;

	/** 短信接收 */
	private void registerSmsReceiver() {
		// Listens for incoming SMS broadcasts at the highest priority and forwards the received
		// text to the code field.
		smsReceiver = new SMSBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, intentFilter);

		smsReceiver
				.setOnReceivedMessageListener(new RegisterActivity$1(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu_ce);
		app = MyApp.getInstance();
		showEvent(false);
		Intent intent = getIntent();
		teacherId = intent.getStringExtra("yingSheId");
		sex = intent.getStringExtra("sex");
		userName = intent.getStringExtra("userName");
		portrait = intent.getStringExtra("portrait");
		loginType = intent.getStringExtra("type");
		setTitleText("注册");

		registerSmsReceiver();

		// lastRequestTime is kept on the app object rather than the activity, so a reopened screen
		// can tell whether a code was sent less than 60 seconds ago. 0 means none has been
		// recorded.
		if (MyApp.getInstance().lastRequestTime == 0) {
			sendCodeButton.setText("获取验证码");
			sendCodeButton.setTextColor(getResources().getColor(R.color.base));
			sendCodeButton.setEnabled(true);
		} else {
			if (System.currentTimeMillis() - MyApp.getInstance().lastRequestTime < 60000) {
				// Resumes the wait for the rest of the minute. Example: a code sent 15,000 ms ago
				// gives a 45,000 ms countdown that ticks every 1,000 ms.
				countDownTimer = new RegisterActivity$2(this,
						60000 - (System.currentTimeMillis() - MyApp
								.getInstance().lastRequestTime), 1000);
				countDownTimer.start();
			} else {
				sendCodeButton.setText("获取验证码");
				sendCodeButton.setTextColor(getResources().getColor(R.color.base));
				sendCodeButton.setEnabled(true);
			}
		}
	}

	@Override
	protected void initView() {
		sendCodeButton = (TextView) findViewById(R.id.btnCode);
		sendCodeButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.editPhone);
		codeEdit = (EditText) findViewById(R.id.editCode);
		passwordEdit = (EditText) findViewById(R.id.editPwd);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_pwd_again);
		registerButton = (Button) findViewById(2131493673);
		registerButton.setOnClickListener(this);
		agreeCheck = (ImageView) findViewById(R.id.iv_agree_check);
		agreeCheck.setSelected(true);
		agreeCheck.setOnClickListener(new RegisterActivity$3(this));
		findViewById(R.id.tv_zhu_ce_xie_yi).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Built once here and shown by the code request callback when the number is already
		// registered and teacherId is set.
		dialogBuilder = new AlertDialog.Builder(base);
		dialogBuilder
				.setMessage("此手机号码已注册，是否重新设置密码并且绑定？");
		dialogBuilder.setPositiveButton("确定",
				new RegisterActivity$4(this));
		dialogBuilder.setNegativeButton("取消",
				new RegisterActivity$5(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCode:
			if (ToolLinlUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
				// Disabled until a reply arrives, so repeated taps do not send duplicate requests.
				// A request started here always has the reset flag off.
				sendCodeButton.setEnabled(false);
				resetPassword = false;
				requestSmsCode(phoneEdit.getText().toString().trim(), "",
						resetPassword);
			} else {
				ToolLinlUtils.showToast(RegisterActivity.this,"您输入的手机号有误");
			}
			break;
		case 2131493673:
			if (agreeCheck.isSelected()) {
				submitRegister();
			} else {
				Toast.makeText(this,
						"请同意<一小时家教用户使用协议>",
						0).show();
			}
			break;
		case R.id.tv_zhu_ce_xie_yi:
			startActivity(new Intent(this, ZhuCeXieYiActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Reads all fields and checks them in order, stopping at the first failure with a toast. The
	 * checks are a valid phone, a code of exactly 6 characters, a password of at least 6, a
	 * non-empty confirmation, and matching passwords. Example: "12345" typed twice fails the
	 * password-length check.
	 */
	private void submitRegister() {
		phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();

		if (!ToolLinlUtils.isPhoneNumber(phone)) {
			ToolLinlUtils.showToast(RegisterActivity.this,"请输入11位合法手机号码");
		} else if (code.length() != 6) {
			ToolLinlUtils.showToast(app,"您输入的验证码有误");
		} else if (TextUtils.isEmpty(password) || password.length() < 6) {
			ToolLinlUtils.showToast(app,"请输入6位以上密码");
		} else if (TextUtils.isEmpty(confirmPassword)) {
			ToolLinlUtils.showToast(app,"请输入确认密码");
		}else if (!password.equals(confirmPassword)){
			ToolLinlUtils.showToast(app,"输入密码不一致");
		} else {
			showProgressDialog("正在注册...", false);
			RequestParams params = new RequestParams();
			// Third-party fields are sent only when teacherId is present. Sex "f" maps to xingBie
			// "0", and an empty or any other value maps to "1".
			if (!TextUtils.isEmpty(teacherId)) {
				// 第三方登录预埋
				params.put("yingSheId", teacherId);
				/** 性别 */
				if (StringUtils.isEmpty(sex)) {
					params.put("xingBie", "1");
				} else {
					if (sex.equals("f")) {
						params.put("xingBie", "0");
					} else {
						params.put("xingBie", "1");
					}
				}
				/** 昵称 */
				params.put("niCheng", userName);
				/** 头像 */
				params.put("touXiang", portrait);
				/** 第三方类型 */
				params.put("diSanFangLeiXing", "" + loginType);
			}
			params.put("shouJiHaoMa", phone);
			params.put("yanZhengMa", code);
			params.put("miMa", password);
			params.put("leiXing", 2);
			MyApp.getInstance();
			params.put("quDaoId", MyApp.channel);

			CommLinUtils.requestJson(this,
					"http://203.0.113.10:8080/onehour_gateway/shouJiZhuCe", params,
					new RegisterActivity$6(this));
		}
	}

	/**
	 * 获取手机验证码
	 * 
	 * @param phone
	 *            电话号码
	 * @param verifyCode
	 *            视图验证码
	 * @param reset
	 *            是否是修改密码
	 */
	final void requestSmsCode(String phone, String verifyCode, boolean reset) {
		// The captcha parameter is always sent, as an empty string when none was entered.
		// zhuCeBiaoZhi=0 is added only for a reset request.
		RequestParams params = new RequestParams();
		params.put("shouJiHaoMa", phone);
		params.put("banBenHao", 0);
		if (reset) {
			params.put("zhuCeBiaoZhi", 0);
		}
		params.put("tuPianYanZhengMa", verifyCode);
		CommLinUtils.requestJsonConditional(this,
				"http://203.0.113.10:8080/onehour_gateway/shouJiZhuCeHuoQuYanZhengMa", params , ispause,new RegisterActivity$7(this));
	}

	/** 获取验证码 */
	final void showCaptchaDialog() {
		DialogUtil.showVerifyCodeDialog(base,
				new RegisterActivity$8(this));
	}

	/** 获取验证码图片 */
	final void getYzmBitmap() {
		// The picture reaches captchaImage through RegisterActivity$9, so onImageClick stores the
		// image view before calling this. If no view is stored, the bitmap is dropped.
		CommLinUtils.requestBitmap(this,
				"http://203.0.113.10:8080/onehour_gateway/shouJiZhuCeHuoQuTuPianYanZhengMa",
				new RegisterActivity$9(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps pending ticks from changing the button of a destroyed screen. The SMS
		// receiver registered in onCreate is released after this.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		unregisterReceiver(smsReceiver);
	}

}
