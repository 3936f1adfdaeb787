// Stand-in for the aigestudio DatePicker library's LogUtil (not served): a debug log.
package cn.aigestudio.datepicker.utils;

import android.util.Log;

public class LogUtil {
	public static void d(String msg) {
		Log.d("DatePicker", String.valueOf(msg));
	}
}
