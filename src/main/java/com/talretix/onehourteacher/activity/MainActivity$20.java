/*
 * Broadcast receiver for MainActivity. It reacts to two actions: "com.teacher.finish_home"
 * finishes the activity and "com.teacher.register" registers the chat listeners again. Any other
 * action is ignored.
 */
package com.talretix.onehourteacher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainActivity$20 extends BroadcastReceiver {
    final MainActivity this$0;

    MainActivity$20(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.teacher.finish_home")) {
            this.this$0.finish();
            // Returning here means a finished activity never also re-registers listeners.
            return;
        }
        if (intent.getAction().equals("com.teacher.register")) {
            this.this$0.registerEaseListeners();
        }
    }
}
