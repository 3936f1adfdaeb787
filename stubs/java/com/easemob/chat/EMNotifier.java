// Stand-in for the Easemob chat SDK 2.x (no server here): the alert played for a new event.
package com.easemob.chat;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

public class EMNotifier {
    private static EMNotifier instance;
    private final Context context;

    private EMNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new EMNotifier(context);
        return instance;
    }

    /** Plays the device's notification sound. */
    public void notifyOnNewMsg() {
        try {
            Ringtone r = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (r != null) r.play();
        } catch (RuntimeException e) {
            // no sound available on this device
        }
    }
}
