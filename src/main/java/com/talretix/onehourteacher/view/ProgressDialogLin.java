/*
 * Wraps ProgressDialog so that touching outside it cannot close it, and routes cancel() to a plain
 * dismiss(). The public constructor sets the message and shows the dialog at once.
 */
package com.talretix.onehourteacher.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载进度框
 * 
 * @ClassName ProgressDialogLin
 */
public class ProgressDialogLin extends ProgressDialog {
	private OnCancelListener cancelListener = null;

	public ProgressDialogLin(Context context, String message) {
		super(context);
		setProgressMessage(message);
		show();
	}

	private ProgressDialogLin(Context context) {
		super(context);
	}

	/**
	 * A dialog that is not shown yet; the caller sets the text and calls show().
	 */
	public static ProgressDialogLin createDialog(Context context) {
		return new ProgressDialogLin(context);
	}

	public void setMessageText(String message) {
		setProgressMessage(message);
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(false);// 设置当用户点击进度条之外的地方时，进度条不消失
	}

	public void setProgressMessage(String message) {
		setMessage(message);
	}

	@Override
	public void setOnCancelListener(OnCancelListener listener) {
		super.setOnCancelListener(cancelListener);
	}

	/**
	 * Dialog.cancel would normally notify a cancel listener; here only dismiss runs, so none is
	 * told.
	 */
	@Override
	public void cancel() {
		dismiss();
	}
}
