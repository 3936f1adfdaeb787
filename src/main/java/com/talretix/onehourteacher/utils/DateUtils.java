package com.talretix.onehourteacher.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Millisecond timestamps shown as text.
 */
public class DateUtils {

	/** Formats the timestamp with outPattern; inPattern names the source form and is not needed. */
	public static String dateFormat(long millis, String inPattern, String outPattern) {
		return new SimpleDateFormat(outPattern, Locale.CHINA).format(new Date(millis));
	}

	/** 周一 ... 周日 of the timestamp's day. */
	public static String getWeek(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
		return names[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
