/*
 * Reads and writes every setting through prefs(), which opens the private "config" file, so all
 * keys share one namespace. Each put method uses its own editor and commit, and commit writes to
 * disk before it returns, on the calling thread. saveUserInfo writes all eight user fields through
 * one editor, in a single commit. clear wipes the whole file, both those user fields and every
 * other key.
 */
package com.talretix.onehourteacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talretix.onehourteacher.model.LoginUser;

/**
 * The app's settings, all in one preferences file ("config").
 */
public class SharedPreferencesUtils {

	private static final String FILE_NAME = "config";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		// A commit blocks until the file is written, so frequent calls from the UI thread each
		// wait on disk.
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	/**
	 * Alias of putString, with the same key space.
	 */
	public static void saveSharedPreferences(Context context, String key, String value) {
		putString(context, key, value);
	}

	/**
	 * Alias of getString; defValue comes back when the key is absent.
	 */
	public static String getSharedPreferences(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	/** Keeps the logged-in user's fields under their own names (MyApp.getLoginUser reads them back). */
	public static void saveUserInfo(Context context, LoginUser user) {
		// All eight keys go in through one editor, so they are committed together. A null getter
		// value passed to putString removes that key instead of storing it.
		prefs(context).edit()
				.putString("yongHuId", user.getYongHuId())
				.putString("yongHuBianHao", user.getYongHuBianHao())
				.putString("dianZiYouXiang", user.getDianZiYouXiang())
				.putString("dianHua", user.getDianHua())
				.putString("zhenShiXingMin", user.getZhenShiXingMin())
				.putString("niCheng", user.getNiCheng())
				.putString("touXiangUrl", user.getTouXiangUrl())
				.putString("jiFen", user.getJiFen())
				.commit();
	}

	/** Forgets every setting (log-out). */
	public static void clear(Context context) {
		// Clears every key of "config", not only the user fields.
		prefs(context).edit().clear().commit();
	}
}
