/*
 * Chat connection listener for MainActivity. Both callbacks hand their work to the UI thread
 * through runOnUiThread. A disconnection also prints the error code and passes it to
 * MainActivity$MyConnectionListener$2, which decides whether to show the conflict dialog.
 */
package com.talretix.onehourteacher.activity;

import com.easemob.EMConnectionListener;

/**
 * 连接监听listener
 *
 */
class MainActivity$MyConnectionListener implements EMConnectionListener {
    final MainActivity this$0;

    MainActivity$MyConnectionListener(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // com.easemob.EMConnectionListener
    public void onConnected() {
        this.this$0.runOnUiThread(new MainActivity$MyConnectionListener$1(this));
    }

    @Override // com.easemob.EMConnectionListener
    public void onDisconnected(int error) {
        System.out.println("---->" + "  error:" + error);
        this.this$0.runOnUiThread(new MainActivity$MyConnectionListener$2(this, error));
    }
}
