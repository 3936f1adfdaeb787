// Stand-in for the Baidu map SDK's SDKInitializer (the map renderer is not rebuilt): a one-time init.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
	public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";

	private static Context appContext;

	/** Idempotent: later calls keep the first application context. */
	public static synchronized void initialize(Context context) {
		if (appContext == null && context != null) {
			appContext = context.getApplicationContext();
		}
	}
}
