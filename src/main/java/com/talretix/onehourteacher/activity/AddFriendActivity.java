/*
 * Offers four ways to add friends: the phone contacts screen, a WeChat invite, a QQ invite, and a
 * search by phone number. Before sharing, the WeChat path checks that the client is installed and
 * removes any stored authorization. The QQ path shares directly. Both share methods make sure the
 * app icon file exists at ImageUtil.iconPath, writing it with saveIconToSdCard when it is missing,
 * and attach it as the share image.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.ImageUtil;

import java.io.File;

/**
 * 添加好友
 *
 */
public class AddFriendActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_add_friend);
		setTitleText("添加好友");
		findViewById(R.id.ll_friend_add_localinfo).setOnClickListener(this);
		findViewById(R.id.ll_friend_add_weixi).setOnClickListener(this);
		findViewById(R.id.ll_friend_add_qq).setOnClickListener(this);
		findViewById(R.id.ll_friend_add_search).setOnClickListener(this);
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
		//手机通讯录
		case R.id.ll_friend_add_localinfo:
			startActivity(new Intent(base, PhoneCantactsActivity.class));
			break;
			//微信
		case R.id.ll_friend_add_weixi:
			// Only WeChat is checked for an installed client. Without it, a toast is shown and
			// nothing is shared.
			Platform platform = ShareSDK.getPlatform(Wechat.NAME);
			if (platform.isClientValid()) {
				// The stored authorization is cleared before each share, so the share starts
				// without a kept session.
				platform.removeAccount();
				shareToWechat();
			} else {
				showToast("请安装微信");
			}
			break;
			//手机QQ
		case R.id.ll_friend_add_qq:
			// Unlike WeChat, there is no check here that the QQ client is installed.
			shareToQQ();
			break;
			//搜索手机号
		case R.id.ll_friend_add_search:
			startActivity(new Intent(base, SearchPhoneActivity.class));
			break;
		}
	}
	/**
	 * 微信分享
	 */
	private void shareToWechat(){
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setTitle("我在壹家教平台注册了老师职位,大家快来找我上课吧");
		sp.setUrl("http://app.example/share/index.html");
		sp.setText("壹家教---一款O2O找好老师的学习服务平台!(壹家教。壹心壹意做家教\n来自壹家教)");
		// The webpage share type turns the invite into a link card that opens the given URL.
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setImageUrl("http://app.example/share/index.html");
		// The icon is written only when the file is missing, so later shares reuse the saved copy.
		File file = new File(ImageUtil.iconPath);
		if(file.exists()){
			sp.setImagePath(ImageUtil.iconPath);
		}else{
			ImageUtil.saveIconToSdCard(base);
			sp.setImagePath(ImageUtil.iconPath);
		}
		Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		weixin.share(sp);
	}
	/**
	 * QQ分享
	 */
	private void shareToQQ(){
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle("我在壹家教平台注册了老师职位,大家快来找我上课吧");
		// QQ takes the link through setTitleUrl, so tapping the title opens the invite page.
		sp.setTitleUrl("http://app.example/share/index.html"); // 标题的超链接
		sp.setText("壹家教---一款O2O找好老师的学习服务平台!(壹家教。壹心壹意做家教\n来自壹家教)");
		File file = new File(ImageUtil.iconPath);
		if(file.exists()){
			sp.setImagePath(ImageUtil.iconPath);
		}else{
			ImageUtil.saveIconToSdCard(base);
			sp.setImagePath(ImageUtil.iconPath);
		}

		Platform qq = ShareSDK.getPlatform (QQ.NAME);
		qq.share(sp);
	}
}
