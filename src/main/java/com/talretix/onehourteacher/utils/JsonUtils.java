package com.talretix.onehourteacher.utils;

import com.talretix.onehourteacher.bean.KeciDetails;

/**
 * Parsers of raw answers that come as text (handlers of BaseActivity.MyAsycHttpResponseHandler).
 */
public class JsonUtils {

	/** The lesson detail answer, or null when the text is no JSON object of that shape. */
	public static KeciDetails parseKeciDetails(String json) {
		return GsonUtils.fromJson(json, KeciDetails.class);
	}
}
