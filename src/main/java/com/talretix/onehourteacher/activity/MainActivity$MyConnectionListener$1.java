/*
 * Empty task that the connection listener posts to the UI thread when the chat connection comes
 * up. Running it changes nothing.
 */
package com.talretix.onehourteacher.activity;

class MainActivity$MyConnectionListener$1 implements Runnable {
    final MainActivity$MyConnectionListener this$1;

    MainActivity$MyConnectionListener$1(MainActivity$MyConnectionListener myconnectionlistener) {
        this.this$1 = myconnectionlistener;
    }

    @Override // java.lang.Runnable
    public void run() {
    }
}
