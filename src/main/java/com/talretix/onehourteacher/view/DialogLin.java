/*
 * Shows a notice dialog with a fixed title and colours through a NiftyDialogBuilder. The builder
 * is stored in a static field and fully reconfigured on every show call.
 */
package com.talretix.onehourteacher.view;

import android.content.Context;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder.OnNiftyDialogCallBack;

public class DialogLin {

	private static NiftyDialogBuilder niftyDialogBuilder = null;
	/**
	 * 弹出框特效
	 */
	public static Effectstype effectType = Effectstype.Slidetop;

	public static enum BtnCount {
		ont,
		two,
	}

	/**
	 * 显示提示对话框
	 * 
	 * @param msg 内容
	 * @param btnCount 显示几个按钮
	 * @param mOnNiftyDialogCallBack 回调
	 * 
	 */
	public static void show(Context context,String msg, boolean clickInsideHideDialog, BtnCount btnCount,
			OnNiftyDialogCallBack mOnNiftyDialogCallBack) {
		// Title, message, buttons and callback are all set again on each call before show.
		niftyDialogBuilder = NiftyDialogBuilder.getInstance(context);
		niftyDialogBuilder.withTitle("温馨提示");
		niftyDialogBuilder.withTitleColor("#ffffff");
		niftyDialogBuilder.withDividerColor("#55000000");
		niftyDialogBuilder.withMessage(msg);
		niftyDialogBuilder.withMessageColor("#999999");
		// Touching outside is disabled here; clickInsideHideDialog is passed to isCancelable
		// instead.
		niftyDialogBuilder.isCancelableOnTouchOutside(false);
		niftyDialogBuilder.withDuration(500);
		niftyDialogBuilder.isCancelable(clickInsideHideDialog);
		// Button 1 (确定) is set only for BtnCount.two, while button 2 (取消) is set in every case.
		if (btnCount == BtnCount.two) {
			niftyDialogBuilder.withButton1Text("确定");
		}
		niftyDialogBuilder.withButton2Text("取消");

		niftyDialogBuilder.setOnNiftyDialogCallBack(mOnNiftyDialogCallBack);
		niftyDialogBuilder.show();
	}
	
	
}
