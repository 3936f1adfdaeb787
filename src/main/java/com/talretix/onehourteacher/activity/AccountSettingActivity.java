/*
 * Account settings screen with links to change the phone and password, a quit button, and WeChat
 * and QQ switches that show and create third-party bindings. onCreate asks the server for the bind
 * status, and the reply sets both switches. Tapping a switch that is off records thirdPartyType,
 * clears the platform's stored account and starts authorization through bindPlatform. The reply
 * chain then posts the bind to the server and sends a per-platform bind setting. Quitting asks for
 * confirmation first; logout then sends the server logout request, and local state is wiped only
 * after the server answers.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ToolLinlUtils;
import com.talretix.onehourteacher.view.DialogLin;
import com.loopj.android.http.RequestParams;
import com.zcw.togglebutton.ToggleButton;

public class AccountSettingActivity extends BaseActivity {

	ToggleButton wechatToggle;
	ToggleButton qqToggle;
	/**
	 * Marks which platform is being bound, "1" for WeChat and "2" for QQ. It is set in onClick,
	 * read by the bind reply, and null until a switch is tapped.
	 */
	String thirdPartyType = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_account);
		showEvent(false);
		setTitleText("账号设置");
		loadBindStatus();// 去网络获取是否绑定微信 qq
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {

		findViewById(R.id.ll_changephone).setOnClickListener(this);
		findViewById(R.id.ll_changepass).setOnClickListener(this);
		findViewById(R.id.btn_quit).setOnClickListener(this);
		
		wechatToggle = (ToggleButton) findViewById(R.id.switch_wechat);
		wechatToggle.setOnClickListener(this);

		qqToggle = (ToggleButton) findViewById(R.id.switch_qq);
		qqToggle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_changephone:
			startActivity(new Intent(this, ChangePhoneActivity.class));
			break;
		case R.id.ll_changepass:
			startActivity(new Intent(this, ChangePswActivity.class));
			break;
		case R.id.switch_wechat:
			// A switch that is on counts as bound, and tapping it only shows a toast, because
			// unbinding is not offered.
			if (((ToggleButton) v).isToggleOn()) {// 已经绑定微信了
				ToolLinlUtils.showToast(base, "暂无解绑功能");
			} else {
				thirdPartyType = "1";
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				if(wechat.isClientValid()){
					// Removing the stored account forces a fresh authorization, so the user id
					// read after showUser belongs to the account just chosen.
					wechat.removeAccount();
					bindPlatform(wechat);
				}else{
					ToolLinlUtils.showToast(base, "请安装微信");
				}
			}
			break;
		case R.id.switch_qq:
			if (((ToggleButton) v).isToggleOn()) {// 已经绑定qq了
				ToolLinlUtils.showToast(base, "暂无解绑功能");
			} else {
				thirdPartyType = "2";
				Platform qqPlat = ShareSDK.getPlatform(QQ.NAME);
				System.out.println("QQ: "+qqPlat.isClientValid());
				if(qqPlat.isClientValid()){
					qqPlat.removeAccount();
					bindPlatform(qqPlat);
				}else{
					ToolLinlUtils.showToast(base, "请安装QQ");
				}
			}
			break;
		case R.id.btn_quit:
			DialogLin.show(AccountSettingActivity.this, "确认要退出壹家教...", false,
					DialogLin.BtnCount.two, new AccountSettingActivity$1(this));
			break;
		}
	}

	/**
	 * One listener is shared by both platforms; thirdPartyType tells its reply chain which
	 * platform was authorized.
	 */
	private PlatformActionListener platformListener = new AccountSettingActivity$2(this);

	/** 第三方登录*/
	private void bindPlatform(Platform platform) {
		platform.setPlatformActionListener(platformListener);
		// SSOSetting(false) keeps single sign-on through the installed client enabled, and
		// showUser(null) starts authorization for the user's own profile, which ends in
		// platformListener.
		platform.SSOSetting(false);
		platform.showUser(null);
	}
	
	/**
	 * Called from the quit dialog's confirm button; local state is cleared only after the server
	 * answers 1, in AccountSettingActivity$3.
	 */
	final void logout() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestCode(this, "http://203.0.113.1:8080/onehour_gateway/tuiChuDengLu", params,
				new AccountSettingActivity$3(this));
	}
	
	
	/**
	 * 去网络获取绑定状态 0:未绑定
	 */
	private void loadBindStatus() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		CommLinUtils.requestListItem(this, "http://203.0.113.1:8080/onehour_gateway/huoQuYongHuBangDingZhuangTai", params,
				new AccountSettingActivity$4(this));

	}
	
	
	
	
	/**
	 * 去网络设置微信绑定 sheZhi 1:绑定
	 */
	private void bindWechat(int setting) {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		// A sheZhi value of 1 means bind; the only caller, callBindWechat, passes 1 after a
		// successful third-party bind.
		params.put("sheZhi",setting);
		CommLinUtils.requestCode(this, "http://203.0.113.1:8080/onehour_gateway/weiXingZhangHaoBangDing", params,
				new AccountSettingActivity$5(this));
	}

	// 让回调类能调用私有的 bindWechat
	static void callBindWechat(AccountSettingActivity activity, int setting) {
		activity.bindWechat(setting);
	}

	/**
	 * 去网络设置QQ绑定 sheZhi 1:绑定
	 */
	final void bindQq(int setting) {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("sheZhi",setting);
		CommLinUtils.requestCode(this, "http://203.0.113.1:8080/onehour_gateway/qqZhangHaoBangDing", params,
				new AccountSettingActivity$6(this));
	}
	
}
