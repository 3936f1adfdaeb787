package com.talretix.onehourteacher.utils;

import android.util.Log;

/**
 * Debug log of the app: every form writes one line to the Android log under the tag "SysooLin".
 */
public class SysooLin {

	private static final String TAG = "SysooLin";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void print(Object msg) {
		log(String.valueOf(msg));
	}

	public static void println(String msg) {
		log(msg);
	}

	public static void logNumber(int number) {
		log(String.valueOf(number));
	}
}
