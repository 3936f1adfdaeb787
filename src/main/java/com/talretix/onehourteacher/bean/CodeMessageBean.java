/*
 * Maps a reply's message and code fields; code is a String here, so it is compared as text.
 */
package com.talretix.onehourteacher.bean;

public class CodeMessageBean {

	// {"message":"无","code":0}
	public String message;// "无"
	public String code;// 0

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
