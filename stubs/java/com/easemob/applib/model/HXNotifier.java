// Stand-in for the Easemob demo module (applib): the new-message notification of the chat.
package com.easemob.applib.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.app.PendingIntent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class HXNotifier {
    static final int NOTIFY_ID = 341;
    private Context context;
    private int count;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Shows (or updates) one notification: the sender and text of msg, and how many came since the last reset. */
    public synchronized void onNewMsg(EMMessage msg) {
        if (context == null || msg == null) return;
        count++;
        String text = msg.getBody() instanceof TextMessageBody ? ((TextMessageBody) msg.getBody()).getMessage() : "";
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification.Builder b = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(msg.getFrom())
                .setContentText(text)
                .setNumber(count)
                .setTicker(msg.getFrom() + ": " + text)
                .setAutoCancel(true)
                .setWhen(msg.getMsgTime());
        if (open != null) b.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.notify(NOTIFY_ID, b.build());
    }

    /** Clears the count and removes the notification (the user is looking at the app). */
    public synchronized void reset() {
        count = 0;
        if (context == null) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(NOTIFY_ID);
    }
}
