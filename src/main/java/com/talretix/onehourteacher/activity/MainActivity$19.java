/*
 * Task that refreshes the main screen's unread indicator by calling MainActivity.refreshUnreadIcon
 * when run.
 */
package com.talretix.onehourteacher.activity;

class MainActivity$19 implements Runnable {
    final MainActivity this$0;

    MainActivity$19(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$0.refreshUnreadIcon();
    }
}
