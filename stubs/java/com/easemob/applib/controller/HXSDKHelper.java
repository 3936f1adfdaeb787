// Stand-in for the Easemob demo module (applib): the app-wide chat helper. It holds the chat login (id and
// password), the notifier and logout; the one instance is the one made first (MyApp's DemoHXSDKHelper).
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.applib.model.HXNotifier;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

public abstract class HXSDKHelper {
    private static HXSDKHelper me;
    protected Context appContext;
    private final HXNotifier notifier = new HXNotifier();
    private String hxId;
    private String password;

    protected HXSDKHelper() {
        synchronized (HXSDKHelper.class) {
            if (me == null) me = this;
        }
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    /** Called once the Application exists. */
    public synchronized boolean onInit(Context context) {
        appContext = context.getApplicationContext();
        notifier.init(appContext);
        return true;
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public String getHXId() {
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Ends the chat session and forgets the password; cb (may be null) hears of it on the main thread. */
    public void logout(boolean unbindDeviceToken, final EMCallBack cb) {
        EMChatManager.getInstance().logout();
        password = null;
        onLogout();
        notifier.reset();
        if (cb != null) EMChat.postMain(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    /** What a subclass drops at logout. */
    protected void onLogout() {
    }
}
