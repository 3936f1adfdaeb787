/*
 * Dialog callbacks for three events: confirm, a tap on the given ImageView, and the AlertDialog
 * with its typed text.
 */
package com.talretix.onehourteacher.interfaces;

import android.app.AlertDialog;
import android.widget.ImageView;

/**
 * Description:   点击图片，确认按钮回调
 */
public interface OnYanZhengDialogCallBack {
    void onConfirm();
    void onImageClick(ImageView ivVerify);
    void onVerifyResult(AlertDialog dialog, String editStr);
}
