/*
 * Receives the result of an asynchronous chat SDK call for the main screen and only writes a log
 * line: one message on error and another on success, while progress reports are ignored.
 */
package com.talretix.onehourteacher.activity;

import com.easemob.EMCallBack;
import com.talretix.onehourteacher.utils.SysooLin;

class MainActivity$14 implements EMCallBack {
    final MainActivity this$0;

    MainActivity$14(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // com.easemob.EMCallBack
    public void onError(int code, String message) {
        SysooLin.log("退出环信失败");
    }

    @Override // com.easemob.EMCallBack
    public void onProgress(int progress, String status) {
    }

    @Override // com.easemob.EMCallBack
    public void onSuccess() {
        SysooLin.log("退出环信成功");
    }
}
