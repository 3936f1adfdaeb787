/*
 * Acts as the process-wide Application object and a shared store of session state. The instance
 * initializer publishes the object through static fields and builds the async HTTP client.
 * onCreate then picks a cache directory, starts the sharing, chat, map, image and crash-report
 * SDKs, and reads the version and channel from the package manager. Login data is read lazily:
 * getLoginUser, isLoggedIn and getLoginBeanStr fall back to SharedPreferences when their in-memory
 * value is missing, and getLoginBean parses the string that getLoginBeanStr returns. Activities
 * register through addActivity into a static stack, which finishAllActivities and
 * finishAllIfNotLoggedIn drain.
 */
package com.talretix.onehourteacher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.SharedUtils;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.talretix.onehourteacher.bean.LoginBean;
import com.talretix.onehourteacher.model.LoginUser;
import com.talretix.onehourteacher.model.MyCity;
import com.talretix.onehourteacher.model.MyCurrentLocation;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.ImageTools;
import com.talretix.onehourteacher.utils.SharedPreferencesUtils;
import com.talretix.onehourteacher.utils.SysooLin;
import com.talretix.onehourteacher.utils.ToastCommom;
import com.lidroid.xutils.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Stack;

public class MyApp extends Application {
	/**
	 * Set in the instance initializer, so it is non-null as soon as the framework has constructed
	 * the Application, before onCreate runs.
	 */
	public  static  MyApp instance;
	/**
	 * Created lazily by the first addActivity; removeActivity and finishAllActivities read it
	 * directly, so they expect addActivity to have run at least once.
	 */
	private static Stack<Activity> activityStack;

	/**
	 * Returns the ToastCommom assigned at the end of onCreate, and null before then.
	 */
	public static ToastCommom getToast() {
		return toast;
	}

	public static  MyApp getInstance(){
		return  instance;
	}


	/**
	 * Closes every tracked activity when no user id is held. A null or empty id counts as missing.
	 */
	public void finishAllIfNotLoggedIn() {
		if(getLoginUser()==null){
			finishAllActivities();
			return;
		}
		// getLoginUser reads missing preference keys as "", so on a device where nobody has logged
		// in, this branch is taken with an empty id.
		if(getLoginUser().getYongHuId()==null || getLoginUser().getYongHuId().isEmpty()){
			finishAllActivities();
			return;
		}
	}

	private static ToastCommom toast;

	/**
	 * Built at class load; onCreate initialises it through initHxSdk, and the user name, password
	 * and logout methods all delegate to it.
	 */
	public static DemoHXSDKHelper hxSdkHelper = new DemoHXSDKHelper();

	// 百度地图
	public static LocationClient locationClient = null;
	//全局Context，在创建Application时赋值
	public  static Context context;
	// 版本号
	public static String versionName = "";
	/**
	 * Stays 0, and versionName stays "", until onCreate copies them from PackageInfo.
	 */
	public static Integer versionCode = 0;
	/**
	 * Read in onCreate from the manifest meta-data key UMENG_CHANNEL.
	 */
	public static String channel = "";
	//缓存路径
	public String cachePath;

	public String userId;// userId

	public String nickName;// 昵称

	public String avatarUrl;// 用户头像

	public SharedPreferences firstEmployPreferences = null;

	private HttpUtils httpUtils;

	private static int screenHeight;

	private static int screenWidth;

	private static float screenDensity;

	public LoginBean loginBean;

	public String loginBeanStr;

	public long lastRequestTime = 0l;
	public long lastSyncTime = 0l;
	public long lastPollTime = 0l;
	public long lastUpdateTime = 0l;
	private LoginUser loginUser = null;
	//异步请求用到的AsyncHttpClient
	public AsyncHttpClient httpClient;
	private MyCity city = null;
	private MyCurrentLocation myCurrentLocation = null;
	// Last located position, also kept in myCurrentLocation.
	public double latitude;
	public double longitude;

	{
		// Runs during construction, before onCreate, so context and instance are already set when
		// the SDK setup in onCreate uses them; the client timeout is 15000 ms, that is 15 seconds.
		context = this;
		instance=this;
		httpClient = new AsyncHttpClient();
		httpClient.setTimeout(15000);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//获取外部cache目录
		if (getExternalCacheDir() != null) {
			// getExternalCacheDir returns null when shared storage is unavailable, so the internal
			// cache directory is used then.
			cachePath = getExternalCacheDir().getAbsolutePath();
		} else {
			cachePath = getCacheDir().getAbsolutePath();
		}

		ShareSDK.initSDK(instance);
		// 初始化环信SDK
		initHxSdk();

		// 初始化百度地图
		initBaiduMap();

		ImageTools.init(instance);

		// 初始化Bugly
		CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);

		ApplicationInfo ai = null;
		PackageInfo packageInfo = null;
		try {
			// GET_META_DATA is what fills ai.metaData, which the channel lookup below reads.
			ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionName =  packageInfo.versionName;
		versionCode = packageInfo.versionCode;
		channel = ai.metaData.getString("UMENG_CHANNEL");
		httpUtils = new HttpUtils();

		toast = ToastCommom.getInstance();

	}

	/**
	 * 初始化百度地图
	 */
	private void initBaiduMap() {
		SDKInitializer.initialize(getApplicationContext());
		locationClient = new LocationClient(getApplicationContext());
	}

	/**
	 * 初始化环信SDK
	 */
	@SuppressWarnings("deprecation")
	private void initHxSdk() {
		hxSdkHelper.onInit(context);
	}


	/**
	 * 是否首次启动，首次调用后记为非首次
	 */
	public boolean checkFirstLaunch() {

		// The "isfirst" key defaults to true, so a fresh install gets true once; commit writes
		// false synchronously, so every later call, even in a new process, returns false.
		firstEmployPreferences = getSharedPreferences("isfirstemploy",
				MODE_PRIVATE);
		Boolean isfirst = firstEmployPreferences.getBoolean("isfirst", true);
		SysooLin.log(isfirst + "");
		if (isfirst) {
			SharedPreferences.Editor edit = firstEmployPreferences.edit();
			edit.putBoolean("isfirst", false);
			edit.commit();
		}
		return isfirst;

	}

	/**
	 * The credentials and logout go through hxSdkHelper; the userId and nickName fields of this
	 * class are not involved.
	 */
	public String getUserName() {
		return hxSdkHelper.getHXId();
	}

	public String getPassword() {
		return hxSdkHelper.getPassword();
	}

	public void setUserName(String username) {
		hxSdkHelper.setHXId(username);
	}

	public void setPassword(String pwd) {
		hxSdkHelper.setPassword(pwd);
	}

	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		hxSdkHelper.logout(unbindDeviceToken, callback);
	}

	/**
	 * In-memory cache for isLoggedIn; once it is true, isLoggedIn returns it without reading
	 * "isLogin" again.
	 */
	public boolean loggedIn = false;

	public boolean firstRun = true;
	public boolean nearbyEnabled = false;

	public boolean autoLogin = true;

	/**
	 * Rebuilds the user from four preference keys when no user is cached or the cached id is null;
	 * missing keys are read as "", and a fresh LoginUser is always assigned on those paths, so the
	 * return value is never null.
	 */
	public LoginUser getLoginUser() {
		if (loginUser == null) {
			String yongHuId = SharedPreferencesUtils.getString(this.getApplicationContext(), "yongHuId", "");
			String niCheng = SharedPreferencesUtils.getString(this.getApplicationContext(), "niCheng", "");
			String touXiangUrl = SharedPreferencesUtils.getString(this.getApplicationContext(), "touXiangUrl", "");
			String dianHua = SharedPreferencesUtils.getString(this.getApplicationContext(), "dianHua", "");

			loginUser = new LoginUser(yongHuId, niCheng, touXiangUrl, dianHua);
		} else {
			if (loginUser.getYongHuId() == null) {

				String yongHuId = SharedPreferencesUtils.getString(this.getApplicationContext(), "yongHuId", "");
				String niCheng = SharedPreferencesUtils.getString(this.getApplicationContext(), "niCheng", "");
				String touXiangUrl = SharedPreferencesUtils.getString(this.getApplicationContext(), "touXiangUrl", "");
				String dianHua = SharedPreferencesUtils.getString(this.getApplicationContext(), "dianHua", "");

				loginUser = new LoginUser(yongHuId, niCheng, touXiangUrl, dianHua);

			}
		}
		return loginUser;
	}

	/**
	 * Width and height are persisted as screenW and screenH so the getters can recover them in a
	 * later process; density is kept only in memory, so getScreenDensity returns 0 until this runs
	 * in the current process.
	 */
	public static void saveScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
		SharedPreferencesUtils.putInt(activity, "screenW", screenWidth);
		SharedPreferencesUtils.putInt(activity, "screenH", screenHeight);
	}

	public int getScreenW() {
		// 0 means not measured in this process; the stored value is used instead, and that is also
		// 0 if saveScreenSize has never run.
		if (screenWidth == 0) {
			screenWidth = SharedPreferencesUtils.getInt(context, "screenW", 0);
		}
		return screenWidth;
	}

	public int getScreenH() {
		if (screenHeight == 0) {
			screenHeight = SharedPreferencesUtils.getInt(context, "screenH", 0);
		}
		return screenHeight;
	}

	public float getScreenDensity() {
		return screenDensity;
	}

	/**
	 * Passing null makes the next getLoginUser rebuild the user from preferences.
	 */
	public void setLoginUser(LoginUser loginInfo) {
		this.loginUser = loginInfo;
	}
	

	public MyCity getCity() {
		return city;
	}

	public void setCity(MyCity city) {
		this.city = city;
	}
	
	
    
	public boolean isLoggedIn() {
		if (!loggedIn) {
			loggedIn = SharedPreferencesUtils.getBoolean(this.getApplicationContext(), "isLogin", false);
		}
		return loggedIn;
	}

	/**
	 * Removes only the password entry from the "loginInfo" file and drops the cached LoginUser,
	 * which the next getLoginUser rebuilds through SharedPreferencesUtils; loggedIn and loginBean
	 * keep their values.
	 */
	public void clearLogin() {
		SharedUtils.outPlatform(instance);
		this.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit().remove("password").commit();
		loginUser = null;
	}

	public MyCurrentLocation getMyCurrentLocation() {
		return myCurrentLocation;
	}

	/**
	 * The argument must be non-null because its getters are called; latitude and longitude keep
	 * the values from this call.
	 */
	public void setMyCurrentLocation(MyCurrentLocation myCurrentLocation) {
		this.myCurrentLocation = myCurrentLocation;
		this.latitude = myCurrentLocation.getLatitude();
		this.longitude = myCurrentLocation.getLongitude();
	}


	public void setLoginBean(LoginBean loginInfo) {
		this.loginBean = loginInfo;
	}

	/**
	 * Parses the string only while loginBean is null; after that, a new setLoginBeanStr has no
	 * effect on the returned object until setLoginBean(null) is called.
	 */
	public  LoginBean getLoginBean() {
		if (loginBean == null) {
			//获取用户json字符串转换成实体类
			loginBean = GsonUtils.fromJson(getLoginBeanStr(), LoginBean.class);
		}
		return loginBean;
	}



	public String getLoginBeanStr() {
		// null is the not-loaded marker and also the preference default, so when nothing is stored
		// every call reads preferences again.
		if(loginBeanStr==null){
			//从缓存中获取用户实体类对象的json字符串
			loginBeanStr = SharedPreferencesUtils.getString(this.getApplicationContext(), "loginBeanStr", null);

		}
		return loginBeanStr;
	}

	/**
	 * Only the in-memory copy changes; nothing is written to preferences here.
	 */
	public void setLoginBeanStr(String loginBeanStr) {
		this.loginBeanStr = loginBeanStr;
	}

	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		// Stack.add appends, so activities sit in registration order, and an activity that is
		// added twice appears twice.
		activityStack.add(activity);
	}

	/**
	 * 从栈中移除指定Activity并结束它
	 */
	public  void removeActivity(Activity activity) {
				// A null argument is ignored; an activity that was never added is still finished,
				// because Stack.remove then returns false.
				if (activity != null) {
					activityStack.remove(activity);
					activity.finish();
				}
	}

	public void finishAllActivities() {
		// The loop finishes each activity but removes none, so the indexes stay valid; the clear
		// afterwards empties the stack, including any null entries.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (activityStack.get(i) != null) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}
	

}
