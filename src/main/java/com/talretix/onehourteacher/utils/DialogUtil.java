/*
 * Builds the app's dialogs: a two-button message dialog, an error dialog that can become a
 * payment-lock notice, an image verification-code dialog, and a bottom dialog returned unshown.
 * The first three inflate a layout, show the dialog, then store the dialog (or the code image) as
 * a view tag so each click listener can fetch it from the clicked view and report back through the
 * caller's callback. The callback must be non-null because every button calls it without a check.
 */
package com.talretix.onehourteacher.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.interfaces.OnBaseDialogCallBack;
import com.talretix.onehourteacher.interfaces.OnYanZhengDialogCallBack;

public class DialogUtil {

	/**
	 * 显示一个连个按钮的对话框：如果 左按钮为空，则不显示左按钮
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param message
	 *            内容
	 * @param leftButtonText
	 *            左按钮（默认不显示）
	 * @param rightButtonText
	 *            右按钮
	 * @param callBack
	 */
	public static void showMessageDialog(Context context,String title,String message,String leftButtonText,String rightButtonText,final OnBaseDialogCallBack callBack) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		View dialogMain = View.inflate(context, R.layout.dialog_message, null);
		builder.setView(dialogMain);
		
		LinearLayout ll_biaoti=(LinearLayout) dialogMain.findViewById(R.id.ll_biaoti);
		TextView tv_biaoti=(TextView) dialogMain.findViewById(R.id.tv_biaoti);
		TextView tv_message=(TextView) dialogMain.findViewById(R.id.tv_message);
		TextView tv_cancle=(TextView) dialogMain.findViewById(R.id.tv_cancle);
		TextView tv_sure=(TextView) dialogMain.findViewById(R.id.tv_sure);
		View v_middle=(View) dialogMain.findViewById(R.id.v_middle);
		
		// A null or empty title hides the whole title bar; an empty message or right-button text
		// leaves the layout's default text in place.
		if (StringUtils.isEmpty(title)) {
			ll_biaoti.setVisibility(View.GONE);
		}else {
			tv_biaoti.setText(title);
		}
		if (!StringUtils.isEmpty(message)) {
			tv_message.setText(message);
		}
		// With no left-button text, both the left button and the divider next to it are hidden,
		// leaving a single confirm button.
		if (!StringUtils.isEmpty(leftButtonText)) {
			tv_cancle.setText(leftButtonText);
		}else{
			tv_cancle.setVisibility(View.GONE);
			v_middle.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(rightButtonText)) {
			tv_sure.setText(rightButtonText);
		}
		

		// The dialog only exists once show() returns, so the tags and listeners are attached after
		// this call.
		final AlertDialog ad = builder.show();
		tv_cancle.setTag(ad);
		tv_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel dismisses and reports false; the confirm listener below reports true.
				AlertDialog ad = (AlertDialog) v.getTag();
				ad.dismiss();
				callBack.onDialogResult(false);
			}
		});
		
		tv_sure.setTag(ad);
		tv_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog ad = (AlertDialog) v.getTag();
				ad.dismiss();
				callBack.onDialogResult(true);
			}
		});
	}

	/**
	 * 错误弹框
	 * @param context
	 * @param flag 为1时显示支付锁定提示
	 * @param callBack
	 */
	public static void showErrorDialog(Context context,int flag,final OnBaseDialogCallBack callBack){
		
		Dialog dg = new Dialog(context, R.style.Theme_dialog);
		View v_personinfo_error = LayoutInflater.from(context).inflate(R.layout.v_personinfo_error, null);
		ImageView iv_uparrow=(ImageView) v_personinfo_error.findViewById(R.id.iv_uparrow);
		TextView tv_close=(TextView) v_personinfo_error.findViewById(R.id.tv_close);
		TextView tv_know=(TextView) v_personinfo_error.findViewById(R.id.tv_know);
		TextView tv_error_message=(TextView) v_personinfo_error.findViewById(R.id.tv_error_message);

		// Flag 1 turns the layout into the payment-lock notice: the arrow and close button are
		// hidden, so the confirm button is the only one left to tap; any other flag keeps the
		// layout's own text.
		if (flag==1) {
			iv_uparrow.setVisibility(View.GONE);
			tv_close.setVisibility(View.GONE);
			tv_know.setText("确定");
			tv_error_message.setText("您连续输入3次错误密码，为了保障您的账户安全，现已锁定支付，请24小时后重试，或者联系示例客服400-000-0000。");			
		}
		dg.setContentView(v_personinfo_error);
		// Because the dialog is cancelable, the back key can also close it, and then neither
		// callback fires.
		dg.setCancelable(true);
		dg.show();
		tv_know.setTag(dg);
		tv_know.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Dialog dg = (Dialog) v.getTag();
				dg.dismiss();
				callBack.onDialogResult(true);
			}
		});

		tv_close.setTag(dg);
		tv_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the confirm button, this one reports false before dismissing.
				Dialog dg = (Dialog) v.getTag();
				callBack.onDialogResult(false);
				dg.dismiss();
			}
		});
	}
	/**
	 * 显示图片验证码对话框
	 * @param context
	 * @param callBack
	 */
	public static void showVerifyCodeDialog(final Context context,final OnYanZhengDialogCallBack callBack){
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		View dialogMain = View.inflate(context, R.layout.dialog_tupian_yanzheng, null);
		builder.setView(dialogMain);
		ImageView iv_tupian=(ImageView) dialogMain.findViewById(R.id.iv_tupian);
		TextView tv_huanyizhang=(TextView) dialogMain.findViewById(R.id.tv_huanyizhang);
		final EditText et_yanzhenma=(EditText) dialogMain.findViewById(R.id.et_yanzhenma);
		TextView tv_queding=(TextView) dialogMain.findViewById(R.id.tv_queding);
		TextView tv_quxiao=(TextView) dialogMain.findViewById(R.id.tv_quxiao);
		
		AlertDialog alertDialog = builder.show();
		
		tv_quxiao.setTag(alertDialog);
		tv_quxiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog alertDialog = (AlertDialog) v.getTag();
				alertDialog.dismiss();
				callBack.onConfirm();
			}
		});

		tv_queding.setTag(alertDialog);
		tv_queding.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty input only shows a toast and keeps the dialog open; otherwise the dialog
				// is passed along undismissed, so onVerifyResult decides whether to close it, for
				// example after a wrong code.
				String vlidateCode = et_yanzhenma.getText().toString();
				if (StringUtils.isEmpty(vlidateCode)) {
					Toast.makeText(context, "请输入图片上的验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				AlertDialog alertDialog = (AlertDialog) v.getTag();
				callBack.onVerifyResult(alertDialog, vlidateCode);
				
			}
		});
		
		// Each tap on the refresh text hands the same ImageView to onImageClick so the callback
		// can load a new code image into it.
		tv_huanyizhang.setTag(iv_tupian);
		tv_huanyizhang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageView iv_tupian = (ImageView) v.getTag();
				callBack.onImageClick(iv_tupian);
			}
		});
		
		// The first image is requested the same way right after showing, so the dialog does not
		// wait for a tap to get one.
		callBack.onImageClick(iv_tupian);
		
	}
	
	/**
	 * Returns a dialog that is not yet shown: pinned to the bottom, full screen width, content
	 * height, no decor padding so it reaches the edges, and resized when the soft keyboard opens.
	 */
	public static Dialog createBottomDialog(Context context,int layoutResource) {
		Dialog mDialog = new Dialog(context,
				R.style.Theme_dialog);
		View contentView = LayoutInflater.from(context).inflate(layoutResource, null);
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialog_menu_anim);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		mDialog.setContentView(contentView);
		return mDialog;
	}


}
