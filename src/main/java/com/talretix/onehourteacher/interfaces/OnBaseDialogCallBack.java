/*
 * Single callback telling the caller whether a dialog ended with OK (true) or not (false).
 */
package com.talretix.onehourteacher.interfaces;

/**
 * Description:   封装的BaseDialog事件回调
 */
public interface OnBaseDialogCallBack {
    void onDialogResult(boolean isOk);
}
