// Plain stand-in for Bugly's CrashReport (crash-report service). The served crashreport 4.1.9.3
// opens a connection to its report server from initCrashReport under Robolectric, an outside
// address this build must not contact, so crash reporting is off here.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
	public static void initCrashReport(Context context, String appId, boolean isDebug) {
	}
}
