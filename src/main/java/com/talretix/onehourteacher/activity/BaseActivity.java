/*
 * Base screen that wraps each subclass layout inside a shared title bar frame, tints the status
 * bar and drives the subclass hooks. A subclass calls setContentView from onCreate, which inflates
 * l_base, nests the layout in base_content, binds the title views and then calls initData and then
 * initView. Lifecycle overrides keep the ispause flag, analytics page tracking and the app's
 * activity registry in step. The remaining members give one progress dialog per screen, toasts and
 * keyboard control, plus a response handler that closes the dialog when a request finishes.
 */
package com.talretix.onehourteacher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.applib.controller.HXSDKHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.amin.ActivityAmin;
import com.talretix.onehourteacher.interfaces.OnTitleBack;
import com.talretix.onehourteacher.view.ProgressDialogLin;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * Title clicks set through setEventText, showEventImage and setTitleLeftText are routed to the
 * subclass's own onClick.
 */
public abstract class BaseActivity extends FragmentActivity implements OnClickListener {

	protected BaseActivity base = null;
	/**
	 * True between onPause and onResume; the response handler uses it to skip error toasts while
	 * the screen is not in front.
	 */
	public boolean ispause = false;

	/**************** 自定义标题布局控件 ********************/
	public TextView img_ditu;// 地图符号

	public LinearLayout ll_BaseTitle;

	public LinearLayout ll_Top_Event;// 事件

	public LinearLayout ll_Top_Back;// 返回

	public TextView tv_Top_Event;// 事件文本

	public ImageView iv_Top_Event;// 事件图标

	private TextView tv_Top_Title;// 标题

	public TextView base_top_text_back;// 返回文本

	/**
	 * Subclasses compare v.getId() against these to recognise clicks on the title event area.
	 */
	public final static int EVENT_ID = R.id.ll_Top_Event;

	public final static int EVENT_ID_IM = R.id.iv_Top_Event;

	/**
	 * Tint painted behind the status bar by setColor for every screen not excluded in
	 * setContentView.
	 */
	int COLOR_DEFAULT = Color.parseColor("#13C56d");

	/**
	 * One reused toast with a custom view; showToastHide changes its text, so rapid calls replace
	 * one another instead of queueing.
	 */
	Toast toast;
	View toastView;
	TextView toastViewText;

	/**
	 * 进度条
	 **/
	private ProgressDialogLin progressDialog;

	private InputMethodManager manager;

	public MyApp application;

	private OnTitleBack onTitleBack = null;

	@Override
	protected void onCreate(Bundle arg0) {
		// The orientation is requested before super.onCreate, so every subclass is locked to
		// portrait from the start.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		application = MyApp.getInstance();
		super.onCreate(arg0);

		toastView = LayoutInflater.from(BaseActivity.this).inflate(R.layout.l_base_toast, null);
		toastViewText = (TextView) toastView.findViewById(R.id.base_top_text);

		// Registered here and removed in onDestroy, so the app's activity list tracks exactly the
		// live screens built on this class.
		MyApp.getInstance().addActivity(this);
		base = this;

		toast = new Toast(base);
		toast.setView(toastView);
		toast.setDuration(Toast.LENGTH_SHORT);

	}

	@Override
	@SuppressLint("InflateParams")
	public void setContentView(int layoutId) {
		// 取消掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The shared frame is inflated first and the subclass layout is attached into
		// base_content, so every screen gets the same title bar above its content.
		@SuppressWarnings("static-access")
		View rootView = View.inflate(this, R.layout.l_base, null);

		FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.base_content);

		getLayoutInflater().inflate(layoutId, frameLayout, true);

		super.setContentView(rootView);

		// Welcome, the welcome and main screens and ChangePayPswActivity keep the untinted status
		// bar.
		if (!this.getClass().getName().equals(WelcomeActivity.class.getName())
				&& !this.getClass().getName().equals(Welcome.class.getName())
				&& !this.getClass().getName().equals(MainActivity.class.getName()) 
				&& !this.getClass().getName().equals(ChangePayPswActivity.class.getName()))
		{
			setColor(base, COLOR_DEFAULT);
		}

		// 标题
		ll_BaseTitle = (LinearLayout) rootView.findViewById(R.id.ll_base);

		iv_Top_Event = (ImageView) rootView.findViewById(R.id.iv_Top_Event);

		tv_Top_Event = (TextView) rootView.findViewById(R.id.tv_Top_Event);

		tv_Top_Title = (TextView) rootView.findViewById(R.id.tv_Top_Title);
		base_top_text_back = (TextView) rootView.findViewById(R.id.base_top_text_back);// 返回文本

		ll_Top_Event = (LinearLayout) rootView.findViewById(R.id.ll_Top_Event);
		ll_Top_Back = (LinearLayout) rootView.findViewById(R.id.ll_Top_Back);

		// All title views are bound before the back listener and the initData-then-initView calls
		// below. Subclasses may therefore use the title setters inside those hooks, which run
		// before any code that follows setContentView in a subclass onCreate.
		img_ditu = (TextView) rootView.findViewById(R.id.img_ditu);

		// 【返回】点击事件
		ll_Top_Back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});

		// 初始化
		initData();

		// 初始化
		initView();

	}

	/**
	 * Android 5.0 以后上部为实
	 */
	@SuppressLint("InlinedApi")
	public static void setColor(Activity activity, @ColorInt int color) {
		// From API 21 the status bar is made translucent and a coloured view of the same height is
		// laid over it. The first content child then fits system windows, so it is padded down
		// below that bar instead of drawing under it.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = activity.getWindow();
			// 透明状态栏
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// 添加一个与状态栏高度相同的View
			View view = createStatusView(activity, color);
			ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
			decorView.addView(view);

			// 设置内容布局适应系统窗口
			ViewGroup parent = (ViewGroup) activity.findViewById(
					android.R.id.content);
			ViewGroup mContentView = (ViewGroup) parent.getChildAt(0);
			mContentView.setFitsSystemWindows(true);
			mContentView.setClipToPadding(true);
		}
	}

	/**
	 * 创建View
	 */
	@SuppressLint("InlinedApi")
	private static View createStatusView(Activity activity, @ColorInt int color) {
		// The height comes from the platform dimen "status_bar_height", the same lookup
		// getStatusBarHeight uses.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		View statusView = new View(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
		statusView.setLayoutParams(lp);
		statusView.setBackgroundColor(color);
		return statusView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The dialog is dismissed before the screen is dropped from the registry, so no dialog
		// outlives its window.
		dismissProgressDialog();

		MyApp.getInstance().removeActivity(this);

	}

	protected abstract void initView();;

	protected abstract void initData();

	/**
	 * A listener set through setOnTitleBack fully replaces the default behaviour of closing the
	 * screen and hiding the keyboard.
	 */
	protected void back() {

		if (onTitleBack == null) {
			finish();
			hideKeyboard();
		} else {
			onTitleBack.back();
		}

	}

	/**
	 * Every finish, including the one in back(), plays the shared exit animation.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityAmin.finishAnim(this);
	}

	/**
	 * MainActivity launches without the enter animation, and every other subclass gets it.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		if (!this.getClass().getName().equals(MainActivity.class.getName())) {
			ActivityAmin.startAnim(this);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		if (!this.getClass().getName().equals(MainActivity.class.getName())) {
			ActivityAmin.startAnim(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * The ispause flag is cleared only after analytics resume, and the chat notifier is reset each
	 * time the screen returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		 HXSDKHelper.getInstance().getNotifier().reset();
		 MobclickAgent.onPageStart(getRunningActivityName());
		 MobclickAgent.onResume(this);
		ispause = false;

	}

	/**
	 * The pending toast is cancelled so it does not show over the next screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ispause = true;
		if (toast != null) {
			toast.cancel();
		}

		MobclickAgent.onPageEnd(getRunningActivityName());
		MobclickAgent.onPause(this);

	}

	private static final int notifiId = 11;

	/**************************** 标题设置 *******************************/
	protected void setTitleText(String title) {
		// The title views exist only after setContentView, so these setters must be called after
		// it.
		tv_Top_Title.setText(title);
	}

	/**
	 * Clicks on the left text reach the subclass's onClick with id base_top_text_back.
	 */
	public void setTitleLeftText(String leftText) {
		base_top_text_back.setText(leftText);
		base_top_text_back.setOnClickListener(this);
	}

	/**
	 * Shows the text form of the title action and makes the whole event area clickable, with the
	 * id EVENT_ID.
	 */
	public void setEventText(String eve) {
		tv_Top_Event.setText(eve);
		tv_Top_Event.setVisibility(View.VISIBLE);
		ll_Top_Event.setOnClickListener(this);
		showEvent(true);
	}

	public void setEventTextSize(float sizeSp) {
		tv_Top_Event.setTextSize(sizeSp);
	}

	public View getTopEventView() {
		return ll_Top_Event;
	}

	/**
	 * INVISIBLE keeps the action's space in the title bar, so the title does not shift.
	 */
	public void showEvent(boolean isShow) {
		ll_Top_Event.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * A non-zero resource swaps the text for an icon; zero restores the text and hides the whole
	 * event area.
	 */
	public void showEventImage(int imgId) {
		if (imgId != 0) {
			iv_Top_Event.setVisibility(View.VISIBLE);
			iv_Top_Event.setImageResource(imgId);
			tv_Top_Event.setVisibility(View.GONE);

			ll_Top_Event.setOnClickListener(this);
			showEvent(true);
		} else {
			iv_Top_Event.setVisibility(View.GONE);
			tv_Top_Event.setVisibility(View.VISIBLE);
			showEvent(false);
		}

	}

	/**
	 * 是否显示返回按钮
	 */
	public void showBack(boolean isShow) {
		// INVISIBLE keeps the back area's width, whereas showBaseUpBar uses GONE to remove the
		// whole bar from layout.
		ll_Top_Back.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 是否显示标题栏
	 */
	protected void showBaseUpBar(boolean isShow) {
		ll_BaseTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void setOnTitleBack(OnTitleBack onTitleBack) {
		this.onTitleBack = onTitleBack;
	}

	/**************************** 标题设置 *******************************/

	/**
	 * Activity跳转返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 进度条
	 * 
	 * @param title
	 * @param isback
	 *            点击屏幕是否可以消失
	 */
	public void showProgressDialog(String title, boolean isback) {
		// The dialog is created lazily; one already showing is cancelled and reopened. An empty
		// title keeps the dialog's current message, and isback decides whether a touch outside
		// closes it.
		if (progressDialog == null && base != null) {
			progressDialog = ProgressDialogLin.createDialog(base);
		}
		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		if (!TextUtils.isEmpty(title)) {
			progressDialog.setMessageText(title);
		}
		progressDialog.setCanceledOnTouchOutside(isback);
		progressDialog.show();
	}

	/**
	 * 进度条
	 */
	public void showProgressDialog() {
		if (progressDialog == null && base != null) {
			progressDialog = ProgressDialogLin.createDialog(base);
		}
		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 销毁进度条
	 */
	public void dismissProgressDialog() {
		// The field is cleared after dismissing, so the next show builds a new dialog and earlier
		// message text is not carried over.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Relies on the default Object.toString form "package.Class@hash"; for example,
	 * "com.talretix.onehourteacher.activity.BalanceActivity@1a2b" gives "BalanceActivity" as the
	 * analytics page name.
	 */
	private String getRunningActivityName() {
		String contextString = this.toString();
		return contextString.substring(contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));
	}

	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public void showToastHide(String msg) {
		// Uses the shared toast built in onCreate, not a new one per call as showToast does.
		toastViewText.setText(msg);
		toast.show();
	}

	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		Toast.makeText(base, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		// Nothing happens when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or when no
		// view has focus.
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示软键盘
	 */
	public void showKeyboard() {
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.showSoftInput(getCurrentFocus(),
						InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 获取系统状态栏高度
	 */
	public int getStatusBarHeight() {
		// Returns 0 when the platform has no status_bar_height dimen.
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	/**
	 * 显示图片加文字Toast
	 */
	public void showToastImg(int imgId,String info) {
		// A new centred toast is built each call; an imgId of 0 hides the image and shows only the
		// text.
		Toast toast=new Toast(base);
		View toastView = LayoutInflater.from(base).inflate(R.layout.l_toast_img, null);
		
		TextView viewById = (TextView) toastView.findViewById(R.id.tv_l_toast);
		ImageView iv_make_success_toast = (ImageView)toastView.findViewById(R.id.iv_make_success_toast);
		if (imgId == 0) {
			iv_make_success_toast.setVisibility(View.GONE);
		}else {
			iv_make_success_toast.setBackgroundResource(imgId);
		}
		
		viewById.setText(info);
		
		toast.setView(toastView);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}


	/**
	 * Hands the answer of a CommLinUtils.sendRequest call over as text. The progress dialog of
	 * this screen is closed when the answer arrives; a failed request also shows the server-error
	 * toast while the screen is in front. Overriders call super.onSuccess(content).
	 */
	public class MyAsycHttpResponseHandler extends AsyncHttpResponseHandler {

		public void onSuccess(String content) {
			dismissProgressDialog();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// A null body becomes "", and other bodies are decoded with the platform default
			// charset before reaching the String overload.
			onSuccess(responseBody == null ? "" : new String(responseBody));
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// The dialog is closed before the toast, and the toast is skipped while ispause is
			// true.
			dismissProgressDialog();
			if (!ispause) {
				showToast("服务器开小差了，请稍后");
			}
		}
	}
}
