/*
 * UI-thread task that reacts to a chat disconnection error code handed over by the connection
 * listener.
 */
package com.talretix.onehourteacher.activity;

import com.easemob.util.NetUtils;

class MainActivity$MyConnectionListener$2 implements Runnable {
    final int val$error;
    final MainActivity$MyConnectionListener this$1;

    MainActivity$MyConnectionListener$2(MainActivity$MyConnectionListener myconnectionlistener, int i) {
        this.this$1 = myconnectionlistener;
        this.val$error = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        // -1023 returns at once and -1014 opens the conflict dialog. Any other code checks the
        // network but takes no action either way.
        if (this.val$error == -1023) {
            return;
        }
        if (this.val$error == -1014) {
            this.this$1.this$0.showConflictDialog();
        } else if (NetUtils.hasNetwork(this.this$1.this$0)) {
        }
    }
}
