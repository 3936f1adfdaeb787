/*
 * Broadcast receiver for SDK error actions. The actions "permission check error" and "network
 * error" each show a toast and close the search popup if it exists; any other action is ignored.
 */
package com.talretix.onehourteacher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用来接收SDK定位过程返回错误的广播
 */
public class BaiduMapSelectActivity$BaiduSDKReceiver extends BroadcastReceiver {
    final BaiduMapSelectActivity activity;

    public BaiduMapSelectActivity$BaiduSDKReceiver(final BaiduMapSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // equals is called on the action itself, so an intent without an action would throw here.
        if (action.equals("permission check error")) {
            this.activity.showToast("获取失败,请检查网络或稍后再试");
            // popupWindow is created lazily by getPopupWindow, so it stays null until the first
            // search.
            if (this.activity.popupWindow != null) {
                this.activity.popupWindow.dismiss();
            }
        }
        else if (action.equals("network error")) {
            this.activity.showToast("网络出错");
            if (this.activity.popupWindow != null) {
                this.activity.popupWindow.dismiss();
            }
        }
    }
}
