/*
 * Lighter base screen for layouts that need no shared title bar: setContentView uses the subclass
 * layout directly and only makes the status bar translucent. It keeps the same lifecycle
 * bookkeeping as BaseActivity: registry add and remove, analytics page tracking, chat notifier
 * reset and the ispause flag. It also offers the same progress-dialog, toast, keyboard-hiding and
 * status-bar-height helpers. It has no initView/initData hooks, no portrait lock and no title-bar
 * setters.
 */
package com.talretix.onehourteacher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.applib.controller.HXSDKHelper;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.amin.ActivityAmin;
import com.talretix.onehourteacher.view.ProgressDialogLin;
import com.umeng.analytics.MobclickAgent;

/**
 * Subclasses supply onClick from OnClickListener.
 */
public abstract class BaseActivity2 extends FragmentActivity implements OnClickListener
{

	protected BaseActivity2 base = null;

	public boolean ispause = false;


	Toast toast;
	View toastView;
	TextView toastViewText;

	/**
	 * 进度条
	 **/
	private ProgressDialogLin progressDialog;

	private InputMethodManager manager;

	public MyApp application;

	@Override
	protected void onCreate(Bundle arg0)
	{
		// The application reference is taken before super.onCreate, and the shared toast view is
		// built after it.
		application = MyApp.getInstance();
		super.onCreate(arg0);
		
		toastView=LayoutInflater.from(BaseActivity2.this).inflate(R.layout.l_base_toast, null);
        toastViewText=(TextView) toastView.findViewById(R.id.base_top_text);
        
		MyApp.getInstance().addActivity(this);
		base = this;
		

		toast = new Toast(base);
		toast.setView(toastView);  
		toast.setDuration(Toast.LENGTH_SHORT);

	}


	/**
	 * The layout is set directly, and the translucent flag is added after it.
	 */
	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		
		//如果是4.4版本以上,实现沉浸式系统状态栏
		BaseActivity2.setColor(base);
		
	}
	
	/**
	 * 沉浸式状态栏
	 * 
	 * @param activity
	 */
	@SuppressLint("InlinedApi")
	public static void setColor(Activity activity) {
		// From API 19 only the translucent flag is added; no coloured bar or fitsSystemWindows
		// padding is applied, so the content draws beneath the status bar unless the layout allows
		// for it.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = activity.getWindow();
			// 使状态栏透明
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		}
	}

	@Override
	public void finish()
	{
		super.finish();
		ActivityAmin.finishAnim(this);
	}

	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		// MainActivity is excluded from the enter animation, as in BaseActivity.
		if (!this.getClass().getName().equals(MainActivity.class.getName()))
			ActivityAmin.startAnim(this);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
		if (!this.getClass().getName().equals(MainActivity.class.getName()))
			ActivityAmin.startAnim(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Resume resets chat notifications, starts the analytics page named from the class and
		// clears ispause last.
		HXSDKHelper.getInstance().getNotifier().reset();
		MobclickAgent.onPageStart(getRunningActivityName());
		MobclickAgent.onResume(this);
		ispause = false;

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (toast != null) {
			toast.cancel();
		}
		MobclickAgent.onPageEnd(getRunningActivityName());
		MobclickAgent.onPause(this);
		// Here ispause is set after the analytics calls, the reverse of BaseActivity's order.
		ispause = true;

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		MyApp.getInstance().removeActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 进度条
	 * 
	 * @param title
	 * @param isback
	 *            点击屏幕是否可以消失
	 */
	public void showProgressDialog(String title, boolean isback)
	{
		// The dialog is built lazily and reopened if already showing; an empty title leaves its
		// message unchanged.
		if (progressDialog == null && base != null)
			progressDialog = ProgressDialogLin.createDialog(base);
		if (progressDialog.isShowing())
			progressDialog.cancel();
		if (!TextUtils.isEmpty(title))
			progressDialog.setMessageText(title);
		progressDialog.setCanceledOnTouchOutside(isback);
		progressDialog.show();
	}

	/**
	 * 进度条
	 */
	public void showProgressDialog()
	{
		// Same as the titled overload, but a touch outside never closes the dialog.
		if (progressDialog == null && base != null)
			progressDialog = ProgressDialogLin.createDialog(base);
		if (progressDialog.isShowing())
			progressDialog.cancel();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 销毁进度条
	 */
	public void dismissProgressDialog()
	{
		// Nulling the field means each later show creates a fresh dialog.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private String getRunningActivityName()
	{
		String contextString = this.toString();
		// Takes the text between the last "." and the "@" of the default toString, so this only
		// works while toString is not overridden.
		return contextString.substring(contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));
	}

	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public void showToastHide(String msg)
	{
		// Reuses the one toast built in onCreate, so a new message replaces the one showing.
		toastViewText.setText(msg);
		toast.show();
	}
	
	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public void showToast(String msg)
	{
		// Builds a new standard toast on each call.
		Toast.makeText(base, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard()
	{
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding is skipped when the soft input mode is SOFT_INPUT_STATE_HIDDEN or nothing has
		// focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
		{
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	
	
	/**
	 * 获取系统状态栏高度
	 */
	public int getStatusBarHeight()
	{
		// Falls back to 0 when the platform dimen "status_bar_height" cannot be found.
		int result = 0;
		int resourceId = getResources()
				.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

}
