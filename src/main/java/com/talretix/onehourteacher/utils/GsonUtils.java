package com.talretix.onehourteacher.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson helpers: turns a server answer into a bean. Null or malformed JSON gives null.
 */
public class GsonUtils {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> cls) {
		if (json == null) {
			return null;
		}
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			SysooLin.log("JSON解析失败 error msg ：" + e.getMessage());
			return null;
		}
	}

	public static <T> T jsonToBean(String json, Class<T> cls) {
		return fromJson(json, cls);
	}

	public static <T> T parseJson(String json, Class<T> cls) {
		return fromJson(json, cls);
	}
}
