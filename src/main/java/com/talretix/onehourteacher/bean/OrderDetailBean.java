/*
 * Carries nine public String fields and no methods, so every value, price included, stays text.
 */
package com.talretix.onehourteacher.bean;

public class OrderDetailBean {

	public String chatNum;
	public String grade;
	public String name;
	public String orderNum;
	public String phone;
	public String price;
	public String sex;
	public String Url;
	public String orderId;
}
