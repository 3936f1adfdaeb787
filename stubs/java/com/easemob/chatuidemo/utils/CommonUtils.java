// Stand-in for the Easemob demo module: small helpers.
package com.easemob.chatuidemo.utils;

import android.content.Context;

import com.easemob.util.NetUtils;

public class CommonUtils {
    /** Whether the device has a connected network. */
    public static boolean isNetWorkConnected(Context context) {
        return context != null && NetUtils.hasNetwork(context);
    }
}
