package com.talretix.onehourteacher.utils;

/**
 * Empty checks: null and "" are empty; blanks are text.
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
