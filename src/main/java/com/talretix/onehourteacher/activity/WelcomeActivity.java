/*
 * Runs the launch splash: it animates a splash bitmap, then picks a route from stored preferences
 * and sends the user to an intro screen, the main screen or the login screen. On first launch, or
 * when no credentials are saved, it simply waits 2.5 seconds. Otherwise a stored third-party id,
 * or a stored phone number and password, drives a login request, and a successful login chains
 * into an institution list request before entering the main screen. The callbacks compare the
 * current time with startTime so the splash stays up for at least splashDuration, posting
 * LOGIN_SUCCESS or LOGIN_FALIURE to handler for the time that remains.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.JiGouList;
import com.talretix.onehourteacher.bean.LoginBean;
import com.talretix.onehourteacher.broadcast.HXLoginService;
import com.talretix.onehourteacher.model.LoginUser;
import com.talretix.onehourteacher.utils.BitmapLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
	/**
	 * Last parsed login response and its first user entry; both login paths overwrite them, and
	 * the user entry's id feeds the institution list request.
	 */
	LoginBean loginBean;
	LoginUser loginEntity;
	MyApp app;
	int counter = 0;
	private ImageView splashImage;
	/**
	 * Set in onCreate before any request starts, so every remaining delay is measured from when
	 * the splash appeared.
	 */
	public long startTime=0; //启动时间
	public long splashDuration=2500; //启动画面停留时间
	/**
	 * Written by each callback just before it computes the remaining splash delay; shared by all
	 * the request paths.
	 */
	public long currentTime=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = MyApp.getInstance();

		// The short timeout applies only while this screen lives; onDestroy restores 15 seconds
		// for the rest of the app.
		app.httpClient.setTimeout(3000); //设置启动界面加载超时时间3秒

		this.startTime = System.currentTimeMillis();//记录当前时间

		// Login state is cleared in memory and in preferences before any route is chosen, so only
		// enterMainScreen can mark the user as logged in again.
		app.loggedIn=false;
		SharedPreferencesUtils.putBoolean(base, "isLogin", false);
		setContentView(R.layout.activity_welcome);
		ll_BaseTitle.setVisibility(View.GONE);

		splashImage = (ImageView) findViewById(R.id.activity_welcome_iv);
		Bitmap bitmap = BitmapLinUtils.readBitmap(this, R.drawable.start_teacher);
		// readBitmap may yield null; the image and animation are then skipped, but the routing
		// below still runs.
		if (bitmap != null) {
			splashImage.setImageBitmap(bitmap);

			Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
			Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

			AnimationSet animationSet = new AnimationSet(true); // 在这个动画集合中，所有动画同时开始
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(alphaAnimation);
			// Keeps the image at the animation's final scale and alpha instead of snapping back
			// when it ends.
			animationSet.setFillAfter(true);

			splashImage.startAnimation(animationSet);
		}

		// A first launch skips every login attempt and opens the Welcome intro after the fixed
		// 2.5-second splash.
		if (app.checkFirstLaunch()) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					WelcomeActivity.this.startActivity(new Intent(
							WelcomeActivity.this, Welcome.class));
					WelcomeActivity.this.finish();
				}
			}, 2500L);
		} else {
			// 读取本地存储的用户名和密码
			String userName = SharedPreferencesUtils.getString(base,
					"userName", null);
			String password = SharedPreferencesUtils.getString(base,
					"passwordstr", null);
			String yingSheId = SharedPreferencesUtils.getString(base, "yingSheId",
					null);

			String landType = SharedPreferencesUtils.getString(base, "Land_Leixing",
					null);
			// A stored third-party mapping id takes precedence over a stored phone number and
			// password.
			if (!TextUtils.isEmpty(yingSheId)) {
				loginThirdParty(yingSheId, landType);
			} else {

				// With no saved credentials the user goes to MainActivity without logging in, and
				// login state stays false.
				if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							WelcomeActivity.this.startActivity(new Intent(
									WelcomeActivity.this, MainActivity.class));
							WelcomeActivity.this.finish();
						}
					}, 2500L);// 2.5秒后跳转

				} else {
					loginWithAccount(userName, password);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Drops queued LOGIN_SUCCESS or LOGIN_FALIURE messages and the delayed Runnables, so no
		// navigation fires after this activity is gone.
		handler.removeCallbacksAndMessages(null);
		app.httpClient.setTimeout(15000);
		super.onDestroy();

		System.gc();
	}

	/**
	 * Validates the saved phone number and password and posts them, with the saved coordinates, to
	 * the login endpoint. On code "1" it persists the session and continues with
	 * loadInstitutionList; otherwise it routes to LoginActivity.
	 */
	private void loginWithAccount(final String userName, final String password) {
		String jingDuStr = SharedPreferencesUtils.getString(base, "jingDu", "");
		String weiDuStr = SharedPreferencesUtils.getString(base, "weiDu", "");
		Double weidu = 0.0;
		Double jingdu = 0.0;
		// Coordinates are parsed only when both strings were saved; otherwise both are sent as
		// 0.0.
		if (!TextUtils.isEmpty(jingDuStr) && !TextUtils.isEmpty(weiDuStr)) {

			jingdu = Double.parseDouble(jingDuStr);
			weidu = Double.parseDouble(weiDuStr);
		}

		// An invalid saved number cannot be corrected on this screen, so the user is sent to
		// LoginActivity to enter it manually.
		if (TextUtils.isEmpty(userName) || !ToolLinlUtils.isMobileNumber(userName)) {
			ToolLinlUtils.showToast(this, "请输入11位合法手机号码！");
			startActivity(new Intent(base, LoginActivity.class));
			finish();
			return;
		}

		if (TextUtils.isEmpty(password)) {
			ToolLinlUtils.showToast(this, "密码不能为空");
			return;
		}

		// 提交给服务器
		RequestParams params = new RequestParams();
		params.put("yongHuMin", userName);
		params.put("miMa", password);
		params.put("jingDu", jingdu);
		params.put("weiDu", weidu);
		params.put("leiXing", "2");

		CommLinUtils.requestJsonConditional(this,
				"http://203.0.113.1:8080/onehour_gateway/dengLu", params, false,
				new CommLinUtils.HttpCallBack() {
			@Override
			public void onSuccess(JSONObject loginResult) {

				loginBean = GsonUtils.fromJson(loginResult.toString(),
						LoginBean.class);

				// The code is compared as the string "1"; any other value goes straight to
				// LoginActivity without waiting out the splash.
				if (loginBean.getCode().equals("1")) {

					// Only the first list entry is used as the logged-in user.
					loginEntity = loginBean.getList().get(0);

					// The password is saved again only after the server has accepted it.
					SharedPreferencesUtils.putString(base, "passwordstr", password);
					SharedPreferencesUtils.saveUserInfo(base, loginEntity);// 用户基本信息
					// 设置用户信息
					app
					.setLoginUser(new LoginUser(
							loginEntity.getYongHuId(),
							loginEntity.getYongHuBianHao(),
							loginEntity.getDianZiYouXiang(),
							loginEntity.getDianHua(),
							loginEntity.getZhenShiXingMin(),
							loginEntity.getNiCheng(),
							loginEntity.getTouXiangUrl(),
							loginEntity.getJiFen()));
					

					MobclickAgent.onProfileSignIn(loginEntity.getYongHuId());
					MyApp.getInstance().setUserName(userName);
					MyApp.getInstance().setPassword("HX_PASSWORD_PLACEHOLDER");

					// 存储登录信息到本地
					SharedPreferencesUtils.putString(base,
							"loginBeanStr", loginResult.toString());

					// 存储登录信息到内存
					app.setLoginBean(loginBean);
					// The same raw JSON text is kept in preferences and on the app object, beside
					// the parsed bean.
					app.setLoginBeanStr(loginResult.toString());
					// Entry to the main screen waits until the institution list call settles.
					loadInstitutionList(loginEntity.getYongHuId());

				} else {
					startActivity(new Intent(base, LoginActivity.class));
					finish();
				}
			}

			@Override
			public void onFailure() {
				
				currentTime=System.currentTimeMillis(); //记录当前时间
				// Example: the splash started at T and the failure arrives at T+1000 ms. Since
				// 1000 < 2500, LOGIN_FALIURE is posted with delay T+2500-(T+1000) = 1500 ms. A
				// failure at T+3000 ms navigates at once.
				if(currentTime-startTime>=splashDuration){ //若当前时间-启动时间>=停留时间,直接跳转页面
					startActivity(new Intent(base, LoginActivity.class));  //跳转至登录界面
					finish();
				}else{ //若当前时间-启动时间<停留时间,延迟一定时间跳转至登录界面
					Message msg=new Message();
					msg.what=LOGIN_FALIURE;
					handler.sendMessageDelayed(msg, startTime+splashDuration-currentTime);
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {

	}

	@Override
	public void onClick(View v) {

	}

	private final static int LOGIN_SUCCESS = 1; //加载机构列表,跳转至主界面
	private final static int LOGIN_FALIURE = 2; //跳转至登录界面

	/**
	 * Built with the activity on the main thread, so handleMessage runs there and may start
	 * activities; it reacts only to the two what codes above.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case LOGIN_SUCCESS: //加载机构列表成功
					enterMainScreen();
					break;
				case LOGIN_FALIURE: //跳转至登录界面
					startActivity(new Intent(base, LoginActivity.class));  //跳转至登录界面
					finish();
					break;
			}
		}
	};

	/**
	 * 第三方登录
	 */
	private void loginThirdParty(final String yingSheId,final String sheJiaoLeiXing){

		// Sends the saved mapping id and social type with the app's live coordinates rather than
		// the saved ones, and no password.
		RequestParams params = new RequestParams();
		params.put("yingSheId",yingSheId);
		params.put("sheJiaoLeiXing",sheJiaoLeiXing);

		params.put("jingDu",app.longitude);
		params.put("weiDu",app.latitude);
		params.put("leiXing", "2");


		SysooLin.print("第三方登录:http://203.0.113.1:8080/onehour_gateway/diSanFangDengLu?"+params.toString());
		CommLinUtils.requestJsonConditional(base,
				"http://203.0.113.1:8080/onehour_gateway/diSanFangDengLu",
				params,false,new CommLinUtils.HttpCallBack() {
			@Override
			public void onSuccess(JSONObject loginResult) {

				loginBean = GsonUtils.fromJson(loginResult.toString(), LoginBean.class);

				if (loginBean.getCode().equals("1")) {

					loginEntity = loginBean.getList().get(0);

					// 设置用户信息
					app.setLoginUser(new LoginUser(loginEntity.getYongHuId(),
							loginEntity.getYongHuBianHao(), loginEntity.getDianZiYouXiang(),
							loginEntity.getDianHua(), loginEntity.getZhenShiXingMin(),
							loginEntity.getNiCheng(), loginEntity.getTouXiangUrl(),
							loginEntity.getJiFen()));

					SharedPreferencesUtils.saveUserInfo(base, loginEntity);// 用户基本信息

					app.setLoginBean(loginBean);
					app.setLoginBeanStr(loginResult.toString());


					// Social type "1" is reported to analytics as WX; every other value is
					// reported as QQ.
					if(sheJiaoLeiXing.equals("1")){
						MobclickAgent.onProfileSignIn("WX", yingSheId);

					}else{
						MobclickAgent.onProfileSignIn("QQ", yingSheId);
					}
					loadInstitutionList(loginEntity.getYongHuId());
				} else {
					startActivity(new Intent(base, LoginActivity.class));
					finish();
				}
			}

			@Override
			public void onFailure() {
				currentTime=System.currentTimeMillis(); //记录当前时间
				if(currentTime-startTime>=splashDuration){ //若当前时间-启动时间>=停留时间,直接跳转页面
					startActivity(new Intent(base, LoginActivity.class));  //跳转至登录界面
					finish();
				}else{ //若当前时间-启动时间<停留时间,延迟一定时间跳转至登录界面
					Message msg=new Message();
					msg.what=LOGIN_FALIURE;
					handler.sendMessageDelayed(msg, startTime+splashDuration-currentTime);
				}
			}
		});
	}

	/**
	 * Requests the teacher's institutions and sets MyApp.autoLogin: an empty list sets it true,
	 * and a non-empty list sets it from whether the response's button flag is non-zero. It then
	 * enters the main screen once splashDuration has passed since startTime.
	 */
	final void loadInstitutionList(final String userId) {

		RequestParams params = new RequestParams();

		params.put("yongHuId", userId);

		CommLinUtils.requestJsonConditional(this,
				"http://203.0.113.1:8080/onehour_gateway/laoShiXuanZeJiGouLieBiao", params, false,
				new CommLinUtils.HttpCallBack() {
			@Override
			public void onSuccess(JSONObject loginjson) {

				JiGouList bean = GsonUtils.fromJson(loginjson.toString(), JiGouList.class);

				// Here the code is an int, unlike the string code in the login responses.
				if (bean.getCode() == 1) {
					if (bean.getList().size() != 0) {
						if (bean.getShiFouZhanShiPingKeShiChangAnNiu() != 0) {
							MyApp.getInstance().autoLogin=true;
						} else {
							MyApp.getInstance().autoLogin=false;
						}
					} else {
						MyApp.getInstance().autoLogin=true;
					}

					Message msg;
					currentTime=System.currentTimeMillis(); //记录当前时间
					if(currentTime-startTime>=splashDuration){ //若当前时间-启动时间>=停留时间,直接跳转页面
						enterMainScreen(); //跳转至主界面
					}else{ //若当前时间-启动时间<停留时间,延迟一定时间跳转至主界面
						msg=new Message();
						msg.what=LOGIN_SUCCESS;
						handler.sendMessageDelayed(msg, startTime+splashDuration-currentTime);
					}
				}else{
					startActivity(new Intent(base, LoginActivity.class));  //跳转至登录界面
					finish();
				}
			}

			// Unlike the login failures, this path navigates immediately without padding the
			// splash time.
			@Override
			public void onFailure() {
				startActivity(new Intent(base, LoginActivity.class));  //跳转至登录界面
				finish();
			}
		});
	}

	/**
	 * Starts HXLoginService and marks the session logged in, both in memory and in preferences. A
	 * caller that set the extra isFinish to true just gets this activity finished; otherwise
	 * MainActivity opens.
	 */
	void enterMainScreen() {
		startService(new Intent(base, HXLoginService.class));
		MyApp.getInstance().loggedIn = true;
		SharedPreferencesUtils.putBoolean(base, "isLogin", true);

		boolean isFinish = getIntent().getBooleanExtra("isFinish", false);

		if (isFinish) {
			finish();
		} else {
			startActivity(new Intent(base, MainActivity.class));
			finish();
		}
	}
}
