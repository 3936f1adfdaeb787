// Stand-in for the Easemob demo module: the app's chat helper. Besides HXSDKHelper it keeps the contact list
// (loaded from UserDao), the screens in the foreground, and sends the app's MainActivity the "conflict" /
// "account_removed" extras when the chat server drops the session for those reasons.
package com.easemob.chatuidemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoHXSDKHelper extends HXSDKHelper {
    private Map<String, User> contactList;
    private final List<Activity> activityList = new ArrayList<Activity>();
    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int error) {
            if (appContext == null || (error != EMError.CONNECTION_CONFLICT && error != EMError.USER_REMOVED)) return;
            Intent intent = new Intent().setClassName(appContext, appContext.getPackageName() + ".activity.MainActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(error == EMError.CONNECTION_CONFLICT ? "conflict" : "account_removed", true);
            appContext.startActivity(intent);
        }
    };

    @Override
    public synchronized boolean onInit(Context context) {
        super.onInit(context);
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        return true;
    }

    /** The contacts by user name (a live map; read from the database the first time). */
    public synchronized Map<String, User> getContactList() {
        if (contactList == null) contactList = appContext != null ? new UserDao(appContext).getContactList() : new HashMap<String, User>();
        return contactList;
    }

    public synchronized void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    @Override
    protected synchronized void onLogout() {
        contactList = null;
    }

    /** A screen came to the foreground. */
    public void pushActivity(Activity activity) {
        synchronized (activityList) {
            activityList.remove(activity);
            activityList.add(0, activity);
        }
    }

    /** A screen left the foreground. */
    public void popActivity(Activity activity) {
        synchronized (activityList) {
            activityList.remove(activity);
        }
    }

}
