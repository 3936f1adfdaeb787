/*
 * Signs a teacher in by phone and password, or by WeChat or QQ. Both paths post a login request.
 * On code "1", keepLogin stores the user in the app and in preferences, loadInstitutionList sets
 * app.autoLogin, and enterMainScreen opens the home screen. The progress dialog opened at login
 * stays up across both requests and is closed on every failure or at the end. Registration and
 * password-reset results return through onActivityResult and are logged in at once. A third-party
 * account the server rejects is sent to registration.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.JiGouList;
import com.talretix.onehourteacher.bean.LoginBean;
import com.talretix.onehourteacher.broadcast.HXLoginService;
import com.talretix.onehourteacher.model.LoginUser;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 登录：手机号+密码，或微信/QQ（未绑定手机号的第三方账号去注册页绑定）
 */
public class LoginActivity extends BaseActivity {
	/** 注册、找回密码：成功后带回 name、password */
	private static final int REQUEST_REGISTER = 1;
	/**
	 * Both request codes are handled the same way in onActivityResult.
	 */
	private static final int REQUEST_FORGET_PSW = 2;

	EditText phoneEdit;
	EditText passwordEdit;
	MyApp app;
	/** 第三方类型 1：微信 2：qq */
	String thirdPartyType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		app = MyApp.getInstance();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		showEvent(false);
		setTitleText("登录");
	}

	@Override
	protected void initView() {
		phoneEdit = (EditText) findViewById(R.id.et_login_phone);
		passwordEdit = (EditText) findViewById(R.id.et_login_password);
		// Pre-fills the phone number saved by the last successful account login.
		phoneEdit.setText(SharedPreferencesUtils.getString(base, "userName", ""));
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_login_register).setOnClickListener(this);
		findViewById(R.id.tv_login_forget).setOnClickListener(this);
		findViewById(R.id.tv_login_wechat).setOnClickListener(this);
		findViewById(R.id.tv_login_qq).setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			loginWithAccount(phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
			break;
		case R.id.tv_login_register:
			startActivityForResult(new Intent(base, RegisterActivity.class), REQUEST_REGISTER);
			break;
		case R.id.tv_login_forget:
			startActivityForResult(new Intent(base, ForgetPswActivity.class), REQUEST_FORGET_PSW);
			break;
		case R.id.tv_login_wechat:
			// Set before authorizing, because loginThirdParty reads it only when the platform
			// callback arrives.
			thirdPartyType = "1";
			authorize(ShareSDK.getPlatform(Wechat.NAME), "请安装微信");
			break;
		case R.id.tv_login_qq:
			thirdPartyType = "2";
			authorize(ShareSDK.getPlatform(QQ.NAME), "请安装QQ");
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results that carry data, from registration or password reset, trigger an
		// automatic login.
		if (resultCode == RESULT_OK && data != null
				&& (requestCode == REQUEST_REGISTER || requestCode == REQUEST_FORGET_PSW)) {
			String name = data.getStringExtra("name");
			String password = data.getStringExtra("password");
			phoneEdit.setText(name);
			passwordEdit.setText(password);
			loginWithAccount(name, password);
		}
	}

	private void loginWithAccount(final String userName, final String password) {
		// Coordinates come from preferences. Both stay 0.0 unless both strings are present.
		String jingDuStr = SharedPreferencesUtils.getString(base, "jingDu", "");
		String weiDuStr = SharedPreferencesUtils.getString(base, "weiDu", "");
		Double weidu = 0.0;
		Double jingdu = 0.0;
		if (!TextUtils.isEmpty(jingDuStr) && !TextUtils.isEmpty(weiDuStr)) {
			jingdu = Double.parseDouble(jingDuStr);
			weidu = Double.parseDouble(weiDuStr);
		}

		// The phone is checked first, then the password. Either failure shows a toast and sends
		// nothing.
		if (TextUtils.isEmpty(userName) || !ToolLinlUtils.isMobileNumber(userName)) {
			ToolLinlUtils.showToast(this, "请输入11位合法手机号码！");
			return;
		}

		if (TextUtils.isEmpty(password)) {
			ToolLinlUtils.showToast(this, "密码不能为空");
			return;
		}

		RequestParams params = new RequestParams();
		params.put("yongHuMin", userName);
		params.put("miMa", password);
		params.put("jingDu", jingdu);
		params.put("weiDu", weidu);
		// The same leiXing value "2" is also sent by loginThirdParty.
		params.put("leiXing", "2");

		// The dialog cannot be cancelled. On success it stays open until loadInstitutionList
		// finishes.
		showProgressDialog("正在登录...", false);
		CommLinUtils.requestJson(this, "http://203.0.113.1:8080/onehour_gateway/dengLu", params,
				new CommLinUtils.HttpCallBack() {
			@Override
			public void onSuccess(JSONObject loginResult) {
				LoginBean loginBean = GsonUtils.fromJson(loginResult.toString(), LoginBean.class);
				// The code is compared as the string "1". The first user in the list is taken as
				// the logged-in user.
				if ("1".equals(loginBean.getCode())) {
					LoginUser loginEntity = loginBean.getList().get(0);
					// Phone and password are saved only after the server accepts them.
					SharedPreferencesUtils.putString(base, "userName", userName);
					SharedPreferencesUtils.putString(base, "passwordstr", password);
					keepLogin(loginBean, loginEntity, loginResult);

					MobclickAgent.onProfileSignIn(loginEntity.getYongHuId());
					app.setUserName(userName);
					app.setPassword("HX_PASSWORD_PLACEHOLDER");

					// 存储登录信息到本地
					SharedPreferencesUtils.putString(base, "loginBeanStr", loginResult.toString());
					loadInstitutionList(loginEntity.getYongHuId());
				} else {
					dismissProgressDialog();
					ToolLinlUtils.showToast(base, loginResult.optString("message"));
				}
			}

			@Override
			public void onFailure() {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * runOnUiThread makes loginThirdParty, which shows dialogs and starts activities, run on the
	 * UI thread whatever thread the callback arrives on. Errors and cancels do nothing, so the
	 * user gets no message.
	 */
	private final PlatformActionListener platformListener = new PlatformActionListener() {
		@Override
		public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loginThirdParty(platform.getDb());
				}
			});
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
		}

		@Override
		public void onCancel(Platform platform, int action) {
		}
	};

	/** 第三方授权 */
	private void authorize(Platform platform, String notInstalled) {
		if (platform.isClientValid()) {
			// The stored account is removed before showUser starts the platform flow. The outcome
			// comes back through platformListener.
			platform.removeAccount();
			platform.setPlatformActionListener(platformListener);
			platform.SSOSetting(false);
			platform.showUser(null);
		} else {
			// Without the client app only a toast is shown, and no request is made.
			ToolLinlUtils.showToast(base, notInstalled);
		}
	}

	/** 第三方登录；账号未绑定时去注册页绑定手机号 */
	final void loginThirdParty(final PlatformDb db) {
		// Both values are captured as finals, so a later tap on the other platform cannot change
		// what this reply stores.
		final String yingSheId = db.getUserId();
		final String sheJiaoLeiXing = thirdPartyType;
		RequestParams params = new RequestParams();
		params.put("yingSheId", yingSheId);
		params.put("sheJiaoLeiXing", sheJiaoLeiXing);
		// Uses the coordinates held in the app object, not the preference strings that account
		// login reads.
		params.put("jingDu", app.longitude);
		params.put("weiDu", app.latitude);
		params.put("leiXing", "2");

		showProgressDialog("正在登录...", false);
		CommLinUtils.requestJson(base, "http://203.0.113.1:8080/onehour_gateway/diSanFangDengLu", params,
				new CommLinUtils.HttpCallBack() {
			@Override
			public void onSuccess(JSONObject loginResult) {
				LoginBean loginBean = GsonUtils.fromJson(loginResult.toString(), LoginBean.class);
				if ("1".equals(loginBean.getCode())) {
					LoginUser loginEntity = loginBean.getList().get(0);
					keepLogin(loginBean, loginEntity, loginResult);
					SharedPreferencesUtils.putString(base, "yingSheId", yingSheId);
					SharedPreferencesUtils.putString(base, "Land_Leixing", sheJiaoLeiXing);
					// Tags the analytics sign-in with the platform, using the mapped id as the
					// user id.
					if (sheJiaoLeiXing.equals("1")) {
						MobclickAgent.onProfileSignIn("WX", yingSheId);
					} else {
						MobclickAgent.onProfileSignIn("QQ", yingSheId);
					}
					loadInstitutionList(loginEntity.getYongHuId());
				} else {
					// Any code other than "1" is treated as an unbound account. Registration opens
					// with the platform profile, and its result logs in through REQUEST_REGISTER.
					dismissProgressDialog();
					startActivityForResult(new Intent(base, RegisterActivity.class)
							.putExtra("yingSheId", yingSheId)
							.putExtra("sex", db.getUserGender())
							.putExtra("userName", db.getUserName())
							.putExtra("portrait", db.getUserIcon())
							.putExtra("type", sheJiaoLeiXing), REQUEST_REGISTER);
				}
			}

			@Override
			public void onFailure() {
				dismissProgressDialog();
			}
		});
	}

	/** 用户信息存到本地和内存 */
	final void keepLogin(LoginBean loginBean, LoginUser loginEntity, JSONObject loginResult) {
		// Fills the in-memory user and bean first, then the stored copy, so both hold the same
		// login.
		app.setLoginUser(loginEntity);
		SharedPreferencesUtils.saveUserInfo(base, loginEntity);
		app.setLoginBean(loginBean);
		app.setLoginBeanStr(loginResult.toString());
	}

	final void loadInstitutionList(String userId) {
		RequestParams params = new RequestParams();
		params.put("yongHuId", userId);
		CommLinUtils.requestJson(this, "http://203.0.113.1:8080/onehour_gateway/laoShiXuanZeJiGouLieBiao", params,
				new CommLinUtils.HttpCallBack() {
			@Override
			public void onSuccess(JSONObject data) {
				JiGouList bean = GsonUtils.fromJson(data.toString(), JiGouList.class);
				// Here the code is an int compared with 1, unlike the string check in the login
				// replies.
				if (bean.getCode() == 1) {
					// With no institutions autoLogin is true. Otherwise it follows the flag: any
					// nonzero value gives true.
					if (bean.getList().size() != 0) {
						app.autoLogin = bean.getShiFouZhanShiPingKeShiChangAnNiu() != 0;
					} else {
						app.autoLogin = true;
					}
					enterMainScreen();
				} else {
					dismissProgressDialog();
					ToolLinlUtils.showToast(base, data.optString("message"));
				}
			}

			@Override
			public void onFailure() {
				dismissProgressDialog();
			}
		});
	}

	/** 登录环信，关掉旧的首页，进入新的首页 */
	void enterMainScreen() {
		// Starts the chat login service and marks the app as logged in. It then broadcasts so an
		// open home screen closes, opens a new MainActivity, and finishes this screen.
		dismissProgressDialog();
		startService(new Intent(base, HXLoginService.class));
		app.loggedIn = true;
		SharedPreferencesUtils.putBoolean(base, "isLogin", true);
		sendBroadcast(new Intent("com.teacher.finish_home"));
		startActivity(new Intent(base, MainActivity.class));
		finish();
	}
}
