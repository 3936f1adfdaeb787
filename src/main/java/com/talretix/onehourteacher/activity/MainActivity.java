/*
 * Hosts the app's main screen: four bottom tabs backed by lazily created fragments, plus chat-SDK
 * event handling, version checks, ads and the title-bar activity hint. onCreate builds the views,
 * opens the first tab and starts a chain: on first run a version check either offers an update or
 * falls through to getAd, and getAd posts message 3 so the handler calls showAdDialog. The shared
 * handler also drives contactReady (message 1), ad auto-dismiss (message 2) and getDianZanList
 * (message 4). Account conflicts arrive through the connection listener, saved state or
 * onNewIntent and all end at LoginActivity with preferences cleared.
 */
package com.talretix.onehourteacher.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMNotifierEvent.Event;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.User;
import com.easemob.util.HanziToPinyin;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.download.UpdateService;
import com.talretix.onehourteacher.fragments.DiscoverFragment;
import com.talretix.onehourteacher.fragments.KeBiaoFragment;
import com.talretix.onehourteacher.fragments.Main01NearbyFragment;
import com.talretix.onehourteacher.fragments.Main03MessageFragment;
import com.talretix.onehourteacher.fragments.Main04MyselfFragment;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives chat-SDK notifier events through onEvent once onResume registers it; onDestroy
 * unregisters it.
 */
public class MainActivity extends BaseActivity2 implements EMEventListener {
	
	TextView tvTitle;
	ImageView ivTitleIcon;
	private TextView tvTabNearbyLabel;
	
	TextView addressBadge;
	private MyApp app;
	/**
	 * Index of the tab being shown, 0 to 3; -1 means none yet, so the first switchTab has nothing
	 * to hide.
	 */
	public int currentTab = -1;
	/**
	 * Slot i holds the fragment for tab i, created on first visit by createFragment; onCreate must
	 * allocate it before any switchTab call.
	 */
	public Fragment[] fragments = null;
	/**
	 * Filled by checkAppVersion and read by the update dialog's confirm button, so the dialog is
	 * only shown after this is set.
	 */
	String latestAppUrl = null;
	/**
	 * Set in onCreate to the latest created instance; nothing shown here clears it.
	 */
	public static MainActivity instance;
	
	private LinearLayout tabNearbyLayout;
	private ImageView ivTabNearby, ivTabKebiao, ivTabDiscover, ivTabMyself;
	private TextView tvTabNearby, tvTabKebiao, tvTabDiscover, tvTabMyself;
	private ImageView ivTopRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏

		// Umeng 6.0.1 has no MobclickAgent.c(Context); AnalyticsConfig.a(boolean) is reached through enableEncrypt.
		MobclickAgent.enableEncrypt(true);
		// 开启调试模式
		MobclickAgent.setDebugMode(true);

		app = MyApp.getInstance();
		instance = MainActivity.this;
		// 更新屏幕大小
		MyApp.saveScreenSize(this);
		// A saved state carrying either flag from onSaveInstanceState means the session ended
		// before the process was rebuilt, so the screen sends the user to LoginActivity and
		// returns before setContentView; none of the views or fragments exist on this path.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("account_removed", false)) {
			DemoHXSDKHelper.getInstance().logout(true, null);
			SharedPreferencesUtils.clear(base);
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		} else if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false)) {
			SharedPreferencesUtils.clear(base);
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		
		setContentView(R.layout.activity_main);
		
		initViews();
		initUpdateDialog();
		// Allocated before switchTab, which indexes this array.
		fragments = new Fragment[4];
		// When the nearby feature is off its tab is hidden and the screen opens on tab 1 instead
		// of tab 0.
		if(MyApp.getInstance().nearbyEnabled){
			switchTab(0);
		}else{
			tabNearbyLayout.setVisibility(View.GONE);
			switchTab(1);
		}
		
		// A launch intent flagged "conflict" opens the conflict dialog once; conflictShown stops a
		// repeat on this instance.
		if (getIntent().getBooleanExtra("conflict", false)
				&& !conflictShown) {
			showConflictDialog();
		} else if (getIntent().getBooleanExtra(
				"account_removed", false)
				&& !accountRemovedShown) {
		}
		inviteMessageDao = new InviteMessgeDao(this);
		userDao = new UserDao(this);
		
		// 注册广播接收器，退出此Activity
		IntentFilter myIntentFilter = new IntentFilter();
		// finish_home closes this screen and register wires the contact and connection listeners;
		// onDestroy unregisters the receiver.
		myIntentFilter.addAction("com.teacher.finish_home");
		myIntentFilter.addAction("com.teacher.register");
		registerReceiver(homeReceiver, myIntentFilter);
		
		// The version check runs only once per app run and only when logged in; its callbacks call
		// getAd themselves, so the else branch fetches the ad directly to avoid asking twice.
		if (app.firstRun && app.isLoggedIn()) {
			app.firstRun = false;
			checkAppVersion();
		} else {
			if(app.isLoggedIn()){
				getAd();
			}
		}
		
	}
	
	/**
	 * Set true only after the conflict dialog is shown; saved into the instance state so a rebuilt
	 * activity goes straight to login.
	 */
	public boolean conflict = false;
	private boolean accountRemoved = false;
	public boolean getConflict(){
		return conflict;
	}
	public boolean getCurrentAccountRemoved(){
		return accountRemoved;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		 String messageTag = getIntent().getStringExtra("MessageTag");
	
		 ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance())
			.pushActivity(this);
		
		 // Runs unless both flags are true; accountRemoved is never set to true here, so in
		 // practice this always runs.
		 if (!getConflict() || !getCurrentAccountRemoved()) {
	            refreshUnreadIcon();
	        	EMChatManager.getInstance().activityResumed();
	        }
		// A MessageTag extra of "38" opens the myself tab; the extra is removed first so a later
		// resume with the same intent does not switch again.
		if (!TextUtils.isEmpty(messageTag) && messageTag.equals("38")) {
			getIntent().removeExtra("MessageTag");
			switchTab(3);
		}
		
		// Registered on every resume; the four event types listed are the only ones delivered to
		// onEvent.
		EMChatManager.getInstance().registerEventListener(
		        this,
		        new EMNotifierEvent.Event[] { 
		            Event.EventNewMessage, 
		            Event.EventOfflineMessage, 
		            Event.EventConversationListChanged,
		    		Event.EventNewCMDMessage });
		
		EMChat.getInstance().setAppInited();
		
		// Refreshes the title-bar hint on each resume; getDianZanList throttles itself to one
		// request per 5 seconds.
		if(app.isLoggedIn()){
			getDianZanList();
		}
       
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Drops any queued message 4 so no hint refresh runs while the screen is paused.
		handler.removeMessages(4);
	}
	

	/**
	 * 获取版本信息
	 */
	private void checkAppVersion() {
		// Sends the version code, client type 2 and channel; only code "1" with status "0" counts
		// as an update being available.
		RequestParams params = new RequestParams();
		params.put("version", application.versionCode);
		params.put("duanLeiXing", 2);
		params.put("quDaoId", application.channel);
		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/banBenGenXingXingXi",
				params, false, new CommLinUtils.HttpCallBack() {
					@Override
					public void onSuccess(JSONObject data) {
						//检查升级成功，检查广告
						if (data.optString("code").equals("1")) {
							if (data.optString("status").equals("0") ) {
								latestAppUrl = data.optString("zuiXinAppDiZhi");
								if (!StringUtils.isEmpty(latestAppUrl)) {
									updateDialog = updateDialogBuilder.show();
								}
							} else {
								getAd();
							}
						} else {
							getAd();
						}
						
					}

					@Override
					public void onFailure() {
						//检查升级失败，检查广告
						getAd();
					}
				});
	}
	
	
	/**
	 * Built once in initUpdateDialog and shown by checkAppVersion; both buttons cancel the dialog,
	 * and only cancel goes on to the ad.
	 */
	AlertDialog updateDialog;
	AlertDialog.Builder updateDialogBuilder;

	/**
	 * Must run before checkAppVersion can finish, because the success callback shows this builder.
	 */
	protected void initUpdateDialog() {
		updateDialogBuilder = new AlertDialog.Builder(base,
				AlertDialog.THEME_HOLO_LIGHT);
		updateDialogBuilder.setMessage("有新版本，是否升级？");
		updateDialogBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downAppApk(latestAppUrl);
						dialog.cancel();
					}
				});
		updateDialogBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						//仍然去拉取广告
						getAd();
					}
				});
	}

	// Starts the background download of the new APK, as the update dialog's confirm button.
	void downAppApk(String url) {
		Intent updateIntent = new Intent(this, UpdateService.class);
		updateIntent.putExtra("Key_App_Name", getString(R.string.app_name));
		updateIntent.putExtra("Key_Down_Url", url);
		startService(updateIntent);
	}
	
	/**
	 * Filled from the first element of the server's "beans" array by getAd and read by
	 * showAdDialog and reportAdClick.
	 */
	int adCount;
	String adId;//广告ID
	String adImageUrl;//广告图片URL
	String adTargetId;//广告跳转目标Id
	String adLinkUrl;//广告链接
	Dialog adDialog;
	/**
	 * 拉广告
	 */
	final void getAd(){
		// Needs a logged-in user, since the user id is read from the login user; callers check
		// isLoggedIn before calling.
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.getLoginUser().getYongHuId());
		params.put("duanLeiXing", 2);
		CommLinUtils.requestJsonConditional(base, "http://203.0.113.10:8080/onehour_gateway/huoQuYongHuGuangGao",
				params, false, new CommLinUtils.HttpCallBack() {
					
					@Override
					public void onSuccess(JSONObject data) {
						// 获取广告成功，展示广告
						JSONArray arr = data.optJSONArray("beans");
						// Only the first ad is used; an empty or missing array shows nothing.
						// Showing is routed through handler message 3 so the dialog is built on
						// the main thread.
						if(arr!=null && arr.length()>0){
							JSONObject obj = arr.optJSONObject(0);
							adId = obj.optString("guangGaoId");
							adImageUrl = obj.optString("guangGaoYuanTu");
							adTargetId = obj.optString("guangGaoMuBiaoId");
							adLinkUrl = obj.optString("guangGaoLianJieDiZhi");
							adCount = obj.optInt("guangGaoJiShu");
							handler.sendEmptyMessage(3);
						}
					}
					
					@Override
					public void onFailure() {
					}
				});
	}
	
	boolean dianZanRequesting = false;
	long lastDianZanRequestTime = 0;
	/**
	 * Fetches the latest-activity hint for the title bar. A request runs only when none is in
	 * flight and at least 5 seconds have passed since the last one.
	 */
	final void getDianZanList(){
		if(dianZanRequesting){
			return;
		}
		// Traced timing: the first call at time t just records t and goes on to request; a call at
		// t+3000 returns because 3000 is under 5000; a call at t+6000 sends again.
		if(lastDianZanRequestTime==0){
			lastDianZanRequestTime = System.currentTimeMillis();
		}
		else{
			if(System.currentTimeMillis()-lastDianZanRequestTime<5000){
				
				return;
			}
		}
		lastDianZanRequestTime = System.currentTimeMillis();
		dianZanRequesting = true;
		// Clears any queued refresh so the request sent now is the only one pending.
		handler.removeMessages(4);
		// Runs before the login user's id is read, because the request needs that id.
		MyApp.getInstance().finishAllIfNotLoggedIn();
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		Log.d(">>>>>>>>>>最新点赞", "http://203.0.113.10:8080/onehour_gateway/laoShiChaKanBiJiQuanRuKou" + "?" + params.toString());
		CommLinUtils.requestJsonConditional(MainActivity.this, "http://203.0.113.10:8080/onehour_gateway/laoShiChaKanBiJiQuanRuKou",
				params, false, new CommLinUtils.HttpCallBack() {
					
					@Override
					public void onSuccess(JSONObject data) {
						dianZanRequesting = false;
						// zuiXinDongTai picks the title: "0" myself, "1" likes with the praise
						// icon, "2" drafts, "4" video with the icon left as it was; any other
						// value leaves the title unchanged.
						if(data.optString("code").equals("1")){
							String zuiXinDongTai = data.optString("zuiXinDongTai");
							if("0".equals(zuiXinDongTai)){
								tvTitle.setText("我的");
								ivTitleIcon.setImageResource(R.drawable.home_tab_myself_sel);
							}else if("1".equals(zuiXinDongTai)){
								tvTitle.setText("赞 :");
								ivTitleIcon.setImageResource(R.drawable.praise);
							}
							else if("2".equals(zuiXinDongTai)){
								tvTitle.setText("草稿箱");
								ivTitleIcon.setImageResource(R.drawable.home_tab_myself_sel);
							}else if("4".equals(zuiXinDongTai)){
								tvTitle.setText("视频");
							}
						}
					}
					
					@Override
					public void onFailure() {
						dianZanRequesting = false;
					}
				});
	}
	
	final void showAdDialog(){
		// The dialog is built here but only shown when the image finishes loading, so a failed
		// image load never shows an empty ad.
		adDialog = new Dialog(base, R.style.CustomDialog);
		View view = LayoutInflater.from(base).inflate(R.layout.alert_dialog_ad, null);
		// The content box is four fifths of the screen width wide and one screen width tall; with
		// a 1080-pixel screen that is 864 by 1080.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyApp.getInstance()
				.getScreenW() * 4 / 5, MyApp.getInstance().getScreenW());
		RelativeLayout relContent = (RelativeLayout) view.findViewById(R.id.layout_content);
		ImageView ivImg = (ImageView) view.findViewById(R.id.img);
		ImageView ivClose = (ImageView) view.findViewById(R.id.close);
		relContent.setLayoutParams(params);
		ImageTools.getImageLoader().displayImage(adImageUrl,
				ivImg, ImageTools.getFadeOptionsDefault(),
				new ImageTools.AnimateFirstDisplayListener() {
					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						// Skips showing if the activity is closing or the dialog was already
						// cleared by message 2; once shown, message 2 dismisses it after 5
						// seconds.
						if (!isFinishing() && adDialog != null) {
							adDialog.show();
							handler.sendEmptyMessageDelayed(2, 5000);
						}
					}
				});
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only dismisses; adDialog stays set, so the later message 2 finds it not
				// showing and leaves it alone.
				adDialog.dismiss();
			}
		});
		ivImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adDialog.dismiss();
				// Without an ad id nothing is reported or opened.
				if(StringUtils.isEmpty(adId)){
					return;
				}
				// 通知服务器广告统计加一
				reportAdClick();
				// The ad page opens only when both the target id and the link are present; the
				// target id is passed as the page title.
				if (!StringUtils.isEmpty(adTargetId) && !StringUtils.isEmpty(adLinkUrl)) {
					startActivity(new Intent(base, Activity_ShowAdvertis.class).putExtra("url", adLinkUrl).putExtra("title", adTargetId));
				}
			}
		});
		adDialog.setContentView(view);
		adDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Reports one click on the current ad for the logged-in user; the server's reply is ignored
	 * either way.
	 */
	final void reportAdClick(){
		MyApp.getInstance().finishAllIfNotLoggedIn();
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApp.getInstance().getLoginUser().getYongHuId());
		params.put("guangGaoId", adId);
		Log.d("广告统计", "http://203.0.113.10:8080/onehour_gateway/guangGaoJiShu" + "?" + params.toString());
		CommLinUtils.requestJsonConditional(MainActivity.this, "http://203.0.113.10:8080/onehour_gateway/guangGaoJiShu",
				params, false, new CommLinUtils.HttpCallBack() {
					
					@Override
					public void onSuccess(JSONObject data) {
					}
					
					@Override
					public void onFailure() {
					}
				});
	}

	protected void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
		ivTitleIcon = (ImageView) findViewById(R.id.iv_icon);
		tvTabNearbyLabel = (TextView) findViewById(R.id.tv_tab_nearby_label);
		addressBadge = (TextView) findViewById(R.id.address_unread_msg_number);
		tabNearbyLayout = (LinearLayout) findViewById(R.id.show_nearby_layout);
		ivTopRight = (ImageView) findViewById(R.id.iv_titebar_right);
		
		// All four tab layouts share this activity's onClick.
		findViewById(R.id.show_nearby_layout).setOnClickListener(this);
		findViewById(R.id.show_messege_layout).setOnClickListener(this);
		findViewById(R.id.show_discover_layout).setOnClickListener(this);
		findViewById(R.id.show_myself_layout).setOnClickListener(this);

		ivTabNearby = (ImageView) findViewById(R.id.iv_show_nearby);
		ivTabKebiao = (ImageView) findViewById(R.id.iv_show_kebiao);
		ivTabDiscover = (ImageView) findViewById(R.id.iv_show_discover);
		ivTabMyself = (ImageView) findViewById(R.id.iv_show_myself);
		tvTabNearby = (TextView) findViewById(R.id.tv_show_nearby_text);
		tvTabKebiao = (TextView) findViewById(R.id.tv_show_messege_text);
		tvTabDiscover = (TextView) findViewById(R.id.tv_show_discover_text);
		tvTabMyself = (TextView) findViewById(R.id.tv_show_myself_text);
	}
	
	/**
	 * 前往登陆页
	 */
	final void goToLogin() {
		SysooLin.print("执行跳转登陆页");
		startActivity(new Intent(MainActivity.this, LoginActivity.class));
		SharedPreferencesUtils.clear(base);
		finish();
	}

	/**
	 * Index 0 to 3 maps to nearby, timetable, discover and myself; any other index leaves the slot
	 * null.
	 */
	private void createFragment(int index) {
		SysooLin.print(index);
		switch (index) {
		case 0:
			fragments[index] = new Main01NearbyFragment();
			break;
		case 1:
			fragments[index] = new KeBiaoFragment();
			break;
		case 2:
			fragments[index] = new DiscoverFragment();
			break;
		case 3:
			fragments[index] = new Main04MyselfFragment();
			break;
		}
	}

	/**
	 * 切换tab
	 * 
	 * @param index
	 */
	public void switchTab(int index) {
		// Cancels any toast from the previous tab before switching.
		MyApp.getToast().cancel();
		
		// Switching hides the old fragment and either adds the new one the first time or shows the
		// existing one, so each fragment is created once and kept alive while hidden.
		if (index != currentTab) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// Skipped on the first switch, when currentTab is still -1 and no fragment exists to
			// hide.
			if (currentTab != -1) {
				transaction.hide(fragments[currentTab]);
			}
			if (fragments[index] == null) {
				createFragment(index);
				transaction.add(R.id.frame_content, fragments[index]);
			} else {
				transaction.show(fragments[index]);
			}
			
			//更新Tab
			switch (index) {
			case 0:
				updateTabState(true, false, false, false);
				break;

			case 1:
				updateTabState(false, true, false, false);
				break;
			case 2:
				updateTabState(false, false, true, false);
				break;
			case 3:
				updateTabState(false, false, false, true);
				break;
			}
			transaction.commit();
			currentTab = index;
		//  底部点击课表时  收消息   和  发信息   切换
		} else if (fragments[1] != null && index == 1 && Main03MessageFragment.currentTab == 1) {
			Main03MessageFragment.setCurrentIndex(0);
			
		} else if (fragments[1] != null && index == 1 && Main03MessageFragment.currentTab == 0) {
		}

	}
	
	private void updateTabState(boolean tab1, boolean tab2, boolean tab3, boolean tab4) {
		ivTabNearby.setSelected(tab1);
		ivTabKebiao.setSelected(tab2);
		ivTabDiscover.setSelected(tab3);
		ivTabMyself.setSelected(tab4);
		
		tvTabNearby.setSelected(tab1);
		tvTabKebiao.setSelected(tab2);
		tvTabDiscover.setSelected(tab3);
		tvTabMyself.setSelected(tab4);
		
		tvTabNearby.setPressed(tab1);
		tvTabKebiao.setPressed(tab2);
		tvTabDiscover.setPressed(tab3);
		tvTabMyself.setPressed(tab4);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_nearby_layout:
			// Before switching, the nearby fragment is reset to its list view with its two tab
			// labels restored.
			if(fragments[0]!=null){
				((Main01NearbyFragment)fragments[0]).mapLayout.setVisibility(View.GONE);
				((Main01NearbyFragment)fragments[0]).listLayout.setVisibility(View.VISIBLE);
				((Main01NearbyFragment)fragments[0]).mapTabText.setText("地图");
				((Main01NearbyFragment)fragments[0]).listTabText.setText("等待应约");
			}
			switchTab(0);
			getDianZanList();
			break;
			
		case R.id.show_messege_layout:
			// Tabs 1 to 3 need a login; without one a prompt is shown instead of switching, and
			// the hint is only refreshed after a switch.
			if (app.isLoggedIn()) {
				switchTab(1);
				getDianZanList();
			}
			else{
				showLogoutDialog();
			}
			break;
			
		case R.id.show_discover_layout:
			if (app.isLoggedIn()) {
				switchTab(2);
				getDianZanList();
			}
			else{
				showLogoutDialog();
			}
			break;
			
		case R.id.show_myself_layout:
			if (app.isLoggedIn()) {
				switchTab(3);
				getDianZanList();
			}
			else{
				showLogoutDialog();
			}
			break;	
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("---->" + requestCode +"   " + resultCode + "   " + data);
		// Request 25 carries the tab index as a string in "type"; a "type" of "2" switches to
		// discover.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {// 切换页面
			case 25:
				if (data != null) {
					String type = data.getStringExtra("type");
					if (!TextUtils.isEmpty(type)) {
						switchTab(Integer.parseInt(type));
					}
				}
				break;
			}
		}
	}
	
	
	
	
	/***************************************** 环信处理 ******************************************/
	
	
	InviteMessgeDao inviteMessageDao;
	/**
	 * Both DAOs are created in onCreate and used by the contact listener and the invite-saving
	 * methods.
	 */
	UserDao userDao;
	private AlertDialog.Builder conflictDialogBuilder;
	/**
	 * 8.联系人监听
	 */
	final void registerEaseListeners(){
		// 设置contact listener
		EMContactManager.getInstance().setContactListener(new MyContactListener());
		//注册一个连接监听
		connectionListener = new MyConnectionListener();
		// Called when the register broadcast arrives; message 1 flips contactReady after 3
		// seconds, so command messages reaching onEvent before then are ignored.
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		//延迟3秒触发一次回调，初始化给contactReady赋值
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 3000);
	}
	
	public AlertDialog logoutDialog;
	public AlertDialog conflictDialog;
	public AlertDialog.Builder exitDialogBuilder;
	/**
	 * Guards against showing the conflict prompt twice from the launch intent.
	 */
	public boolean conflictShown, accountRemovedShown;
	/**
	 * 当Activity finish时若exitDialogBuilder不为null时，提示退出登录的dialog也要dismiss一下
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
    	EMChatManager.getInstance().unregisterEventListener(this);
    	SysooLin.print("MainActivity  onDestroy  onDestroy");
    	// Builds a fresh dialog from the builder and dismisses that, then drops the builder.
    	if(exitDialogBuilder!=null){
    		exitDialogBuilder.create().dismiss();
    		exitDialogBuilder = null;
    	}
    	
        // The chat logout and receiver removal share one try, so an exception in the logout also
        // skips unregistering the receiver.
        try {
            DemoHXSDKHelper.getInstance().logout(true,null);
            unregisterReceiver(homeReceiver);
        } catch (Exception e) {
        }
        // Removes every pending callback and message from the nearby fragment's handler so none
        // run after this screen is gone.
        if(fragments!=null && fragments[0]!=null){
			if(((Main01NearbyFragment)fragments[0]).handler!=null){
				((Main01NearbyFragment)fragments[0]).handler.removeCallbacksAndMessages(null);
			}
		}
	}
	
	/**
	 * 3.刷新未读消息动态
	 */
	public void refreshUnreadIcon(){
		
		// Only the visible tab's icon is updated, and only for tabs 1 to 3; the nearby tab has no
		// message icon, and a tab opened later gets its icon at the next refresh.
		if (getUnreadMsgCountTotal() > 0) {
			if(currentTab == 1 && fragments[1] != null){
				((KeBiaoFragment)fragments[1]).messageIcon.setImageResource(R.drawable.dot_new);
			}else if(currentTab == 2 && fragments[2] != null){
				((DiscoverFragment)fragments[2]).msgIcon.setImageResource(R.drawable.dot_new);
			}else if(currentTab == 3 && fragments[3] != null){
				((Main04MyselfFragment)fragments[3]).msgIcon.setImageResource(R.drawable.dot_new);
			}
		} else {
			// 暂时没有
			if(currentTab == 1 && fragments[1] != null){
				((KeBiaoFragment)fragments[1]).messageIcon.setImageResource(R.drawable.dot);
			}else if(currentTab == 2 && fragments[2] != null){
				((DiscoverFragment)fragments[2]).msgIcon.setImageResource(R.drawable.dot);
			}else if(currentTab == 3 && fragments[3] != null){
				((Main04MyselfFragment)fragments[3]).msgIcon.setImageResource(R.drawable.dot);
			}
		}
		
	}
	/**
	 * 刷新申请与通知消息数
	 */
	public void refreshAddressBadge(){
		// Posted to the UI thread because the contact callbacks that lead here may run on another
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
				int count = getUnreadAddressCountTotal();
				if (count > 0) {
					addressBadge.setText(String.valueOf(count));
					addressBadge.setVisibility(View.VISIBLE);
				} else {
					addressBadge.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		
	}
	/**
	 * 4.获取未读申请与通知消息
	 * @return
	 */
	public int getUnreadAddressCountTotal() {
		int unreadAddressCountTotal = 0;
		// The unread count for invitations is kept on the special "item_new_friends" entry of the
		// contact map; without that entry the count is 0.
		if(((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList().get("item_new_friends") != null){
			unreadAddressCountTotal = ((User)(((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get("item_new_friends"))).getUnreadMsgCount();
		}
		return unreadAddressCountTotal;
	}
	/**
	 * 5.获取未读消息数
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}
	/**
	 * 保存邀请等msg
	 * @param msg
	 */
	private void saveInviteAndNotify(InviteMessage msg) {
		// Stores the invitation, raises a notification and then updates the badge from the stored
		// unread count.
		saveInviteMessage(msg);
		EMNotifier.getInstance(
				getApplicationContext()).notifyOnNewMsg();
		refreshAddressBadge();
		
	}
	
	/**
	 * 保存邀请
	 * @param msg
	 */
	private void saveInviteMessage(InviteMessage msg) {
		inviteMessageDao.saveMessage(msg);
		//保存未读数，这里没有精确计算
		User user = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList().get("item_new_friends");
		// The unread count only goes from 0 to 1; a count already at 1 stays at 1, so it marks
		// that something is unread rather than how much.
		if (user.getUnreadMsgCount() == 0)
			user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
	}
	
	/**
	 * 创建联系人并按昵称首字母设置header
	 */
	User setUserHead(String username) {
		// Builds a contact and sets its index header: "item_new_friends" gets an empty header, a
		// name starting with a digit such as "7abc" gets "#", and other names take the upper-cased
		// first letter of the pinyin of their first character.
		User user = new User();
		user.setUsername(username);
		String headerName;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			// A converted first letter outside a to z falls back to "#", so every header is a
			// single letter or "#".
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
		return user;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These two flags are what onCreate checks on restore to decide whether to go straight to
		// login.
		outState.putBoolean("isConflict", getConflict());
		outState.putBoolean("account_removed", getCurrentAccountRemoved());
	}
	
	private long lastBackPressTime = 0;
	@Override
	public void onBackPressed() {
		// A first press only shows a toast; a second press within 2000 ms exits. Traced: press at
		// t shows the toast, a press at t+1500 exits, but a press at t+2500 shows the toast again.
		// Since the field starts at 0, the very first press always toasts.
		if(System.currentTimeMillis()-lastBackPressTime>2000){
			lastBackPressTime = System.currentTimeMillis();
			MyApp.getToast().show(getApplicationContext(), "好舍不得...", R.drawable.toastico_1);
		}else{
			MyApp.getToast().cancel();
			// Exiting clears the login and logs out of chat before closing every activity.
			app.clearLogin();
			app.logout(false, new EMCallBack() {
				@Override
				public void onSuccess() {
					
				}
				@Override
				public void onProgress(int progress, String status) {
					
				}
				@Override
				public void onError(int code, String message) {
					
				}
			});
			MyApp.getInstance().finishAllActivities();
			// The process is ended 500 ms later, after finishAllActivities has run.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					System.exit(0);
				}
			}, 500);
		}
	}
	
	
	/*************************************************** 环信监听处理 *****************************************************/
	public class MyContactListener implements EMContactListener {
		@Override
		public void onContactAdded(List<String> usernameList) {
			// 保存增加的联系人
			Map<String, User> localUsers = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList();
			// New users are collected first and then merged into the shared contact map in one
			// putAll.
			Map<String, User> toAddUsers = new HashMap<String, User>();
			for (String username : usernameList) {
				User user = setUserHead(username);
				// 添加好友时可能会回调added方法两次
				if (!localUsers.containsKey(username)) {
					userDao.saveContact(user);
				}
				toAddUsers.put(username, user);
			}
			localUsers.putAll(toAddUsers);
		}

		@Override
		public void onContactDeleted(final List<String> usernameList) {
			// 被删除
			Map<String, User> localUsers = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList();
			// Each deleted name is removed from memory, from the contact table and from the stored
			// invitations.
			for (String username : usernameList) {
				localUsers.remove(username);
				userDao.deleteContact(username);
				inviteMessageDao.deleteMessage(username);
			}
		}

		@Override
		public void onContactInvited(String username, String reason) {
			// Invited and agreed events both become stored invite messages that differ only in
			// status and reason.
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			msg.setReason(reason);
			Log.d("onContactInvited ", username + ", " + reason);

			// 设置相应status
			msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
			saveInviteAndNotify(msg);
		}

		
		@Override
		public void onContactAgreed(String username) {
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			Log.d("onContactAgree ", username);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
			saveInviteAndNotify(msg);
		}

		/**
		 * Refusals are only logged; nothing is stored or shown.
		 */
		@Override
		public void onContactRefused(String username) {
			Log.d(username, username + "拒绝了你的好友请求");
		}
	}
	
	/**
	 * Only a disconnect with the conflict error acts; any other disconnect or a reconnect does
	 * nothing.
	 */
	public class MyConnectionListener implements EMConnectionListener {
		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Switched to the UI thread because the dialog must be built there.
					if (error == EMError.CONNECTION_CONFLICT) {
						// 显示帐号在其他设备登陆dialog
						showConflictDialog();
					}
				}
			});
		}
	}
	private MyConnectionListener connectionListener = null;
	
	
	/**
	 * 监听回调
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// New messages refresh the unread icon; command messages are honoured only after
		// contactReady.
		System.out.println("onEvent:   " + event.getEvent() + "  "+ contactReady);
		switch (event.getEvent()) {
		case EventNewMessage: {
			// 获取到message
			EMMessage message = (EMMessage) event.getData();
			// 进行bottom bar消息提示处理
			HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
			refreshMessageBadge();
			break;
		}
		case EventNewCMDMessage: {
			if (contactReady) {
				EMMessage message = (EMMessage) event.getData();
				// A command message from that one sender with action_type true relaunches this
				// activity with exitLogin set, which onNewIntent turns into a logout.
				if (message.getUserName().equals("123456789") && message.getBooleanAttribute("action_type", false))
					startActivity(new Intent(base, MainActivity.class)
							.putExtra("exitLogin", true).addFlags(
									Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			break;
		}
		default:
			break;
		}
	}
	

	public void showConflictDialog() {
		// Preferences are cleared and the chat session is logged out before the dialog is built,
		// so the session ends even if building it throws.
		conflictShown = true;
		//清空账号密码
		SharedPreferencesUtils.clear(base);
		MyApp.getInstance().logout(true, null);
		
		getResources().getString(R.string.Logoff_notification);
		try {
			// The builder is made once and reused, each time with a fresh view and click handler.
			if (conflictDialogBuilder == null)
				conflictDialogBuilder = new AlertDialog.Builder(base,
						AlertDialog.THEME_HOLO_LIGHT);
			conflictDialogBuilder.setCancelable(false);
			View view = LayoutInflater.from(base).inflate(R.layout.dialog_tip, null);
			conflictDialogBuilder.setView(view);
			view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						conflictDialog.dismiss();
						startActivity(new Intent(base, LoginActivity.class));
						SharedPreferencesUtils.clear(base);
						finish();
					}
				});
			conflictDialog = conflictDialogBuilder.show();
			// Set only after the dialog is shown, so a failure above leaves conflict false.
			conflict = true;
		} catch (Exception e) {
			Log.i("TAG", "---------color conflictBuilder error" + e.getMessage());
		}
	}
	
	/**
	 * Clears the auto-login flag, password and id, then the login and chat session, before opening
	 * LoginActivity.
	 */
	void logoutToLogin(){
		SharedPreferencesUtils.putBoolean(base, "is_zidonglan", false);
		SharedPreferencesUtils.putString(base, "passwordstr", null);
		SharedPreferencesUtils.putString(base, "yingSheId", null);
		app.clearLogin();
		app.logout(false, new EMCallBack() {
			@Override
			public void onSuccess() {
				
			}
			@Override
			public void onProgress(int progress, String status) {
				
			}
			@Override
			public void onError(int code, String message) {
				
			}
		});
		startActivity(new Intent(MainActivity.this, LoginActivity.class));
		SharedPreferencesUtils.clear(base);
		finish();
	}
	
	/**
	 * Lets onEvent, which may run off the main thread, refresh the icon on the UI thread.
	 */
	private void refreshMessageBadge() {
		runOnUiThread(new Runnable() {
			public void run() {
				refreshUnreadIcon();
			}
		});
	}

	/**
	 * False until message 1 arrives 3 seconds after registerEaseListeners.
	 */
	boolean contactReady = false;
	/**
	 * Message codes: 1 marks contacts ready, 2 dismisses and clears the ad dialog, 3 builds the ad
	 * dialog, 4 refreshes the title-bar hint.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				System.out.println("onEvent: handleMessage    "+ contactReady);
				contactReady = true;
				break;
			case 2:
				if(adDialog!=null && adDialog.isShowing()){
					adDialog.dismiss();
					adDialog = null;
				}
				break;
			case 3:
				showAdDialog();
				break;
			case 4:
				getDianZanList();
				break;
			}
		}
	};
	
	void showLogoutDialog(){
		
		// Shown when a logged-out user taps tabs 1 to 3; yes leads to the login screen, no only
		// closes the prompt.
		AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(base, AlertDialog.THEME_HOLO_LIGHT);
		View viewLogout = View.inflate(base, R.layout.alertdialog_logout, null);
		viewLogout.findViewById(R.id.btn_yes).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goToLogin();
						logoutDialog.dismiss();
					}
				});
		viewLogout.findViewById(R.id.btn_no).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						logoutDialog.dismiss();
					}
				});
		
		logoutBuilder.setView(viewLogout);
		logoutDialog = logoutBuilder.show();
		
	}
	
	private BroadcastReceiver homeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The two actions are checked separately, so one broadcast can only trigger the branch
			// matching its own action.
			if("com.teacher.finish_home".equals(intent.getAction())){
				MainActivity.this.finish();
			}
			if("com.teacher.register".equals(intent.getAction())){
				registerEaseListeners();
			}
		}
		
	};
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Both the conflict and account_removed extras lead to the same conflict dialog;
		// exitLogin, as sent by onEvent, logs out and opens login.
		if (intent.getBooleanExtra("conflict", false) ) {
			showConflictDialog();
		} else if (intent.getBooleanExtra("account_removed", false)) {
			showConflictDialog();
		} else if (intent.getBooleanExtra("exitLogin", false)) {
			logoutToLogin();
		}
	}
	
}
