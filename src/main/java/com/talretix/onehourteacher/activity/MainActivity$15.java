/*
 * Task that ends the whole process with System.exit(0) when run, so whoever posts it decides when
 * the app shuts down.
 */
package com.talretix.onehourteacher.activity;

class MainActivity$15 implements Runnable {
    final MainActivity this$0;

    MainActivity$15(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        System.exit(0);
    }
}
