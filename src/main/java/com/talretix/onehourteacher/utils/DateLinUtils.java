package com.talretix.onehourteacher.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the server: dates are yyyy-MM-dd (month and day may lack the leading zero),
 * times yyyy-MM-dd HH:mm:ss.
 */
public class DateLinUtils {

	private static final String DATE = "yyyy-MM-dd";
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	/** True when day a comes strictly before day b; an unreadable date gives false. */
	public static boolean isBefore(String a, String b) {
		if (a == null || b == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
		try {
			return format.parse(a.trim()).before(format.parse(b.trim()));
		} catch (ParseException e) {
			return false;
		}
	}

	/** End of a lesson that starts at start (yyyy-MM-dd HH:mm:ss) and lasts the given hours. */
	public static String getEndTime(String start, double hours) {
		SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.US);
		try {
			Date begin = format.parse(start);
			return format.format(new Date(begin.getTime() + Math.round(hours * 3600000d)));
		} catch (ParseException e) {
			return start;
		}
	}

	/** yyyy-MM-dd HH:mm:ss shown as yyyy-MM-dd HH:mm; other text comes back as it is. */
	public static String formatDate(String time) {
		if (StringUtils.isEmpty(time)) {
			return "";
		}
		try {
			Date date = new SimpleDateFormat(TIME, Locale.US).parse(time);
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
		} catch (ParseException e) {
			return time;
		}
	}
}
