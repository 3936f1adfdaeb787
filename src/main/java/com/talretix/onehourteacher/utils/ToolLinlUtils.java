package com.talretix.onehourteacher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Toasts, input checks, the dialer and the Monday-first month grid of the calendars
 * (column 0 is Monday, rows count from 1).
 */
public class ToolLinlUtils {

	/** A null context or message shows nothing. */
	public static void showToast(Context context, String msg) {
		if (context == null || msg == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 11-digit mainland mobile number: 1, then 3-9, then 9 digits. */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	public static boolean isMobileNumber(String phone) {
		return isPhoneNumber(phone);
	}

	/** 15 digits, or 17 digits and a final digit or X. */
	public static boolean isIdCardNumber(String idNumber) {
		return idNumber != null && idNumber.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	/** Opens the dialer with the number filled in. */
	public static void callPhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Column of the date in a Monday-first week: Monday 0 ... Sunday 6. */
	public static int getDayOfWeek(Calendar calendar) {
		return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
	}

	public static int getWeekdayIndex(Calendar calendar) {
		return getDayOfWeek(calendar);
	}

	/** Row (from 1) of the date in its month's Monday-first grid. */
	public static int getWeekOfMonth(Calendar calendar) {
		Calendar first = (Calendar) calendar.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		return (getDayOfWeek(first) + calendar.get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1;
	}

	/** Number of rows of the month's Monday-first grid (4 to 6). */
	public static int getWeekCount(Calendar calendar) {
		Calendar last = (Calendar) calendar.clone();
		last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
		return getWeekOfMonth(last);
	}

	public static int getMonthRowCount(Calendar calendar) {
		return getWeekCount(calendar);
	}

	/** First day of the month, yyyy-MM-dd. */
	public static String getMonthStartDate(Calendar calendar) {
		Calendar c = (Calendar) calendar.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}

	/** Last day of the month, yyyy-MM-dd. */
	public static String getMonthEndDate(Calendar calendar) {
		Calendar c = (Calendar) calendar.clone();
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}
}
