package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * Answer of grabbing an order (laoShiQiangYueKe): the code as a number, the message, and in list
 * the courses the teacher still has to add when the order needs them.
 */
public class OrderFail {

	private int code;
	private String message;
	private List<ShouKe> list;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<ShouKe> getList() {
		return list;
	}
}
