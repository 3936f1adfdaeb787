// Stand-in for the Easemob chat SDK 2.x (no server here): SDK entry point. Events raised before the app says
// its UI is ready (setAppInited) wait and are delivered then.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private static Handler mainHandler;
    private boolean appInited;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void setAppInited() {
        appInited = true;
        EMChatManager.getInstance().flushPendingEvents();
    }

    public boolean isAppInited() {
        return appInited;
    }

    /** Runs r on the main thread later (every callback of the stand-in goes through here). */
    public static void postMain(Runnable r) {
        synchronized (EMChat.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }
}
