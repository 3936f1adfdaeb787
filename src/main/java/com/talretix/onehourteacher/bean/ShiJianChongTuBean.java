/*
 * Keeps two strings as a pair. They are set through the two-argument constructor, or through
 * setters after the no-argument one. Nothing checks their format or their order.
 */
package com.talretix.onehourteacher.bean;

/**
 * 类描述：时间冲突bean
 */
public class ShiJianChongTuBean {

	String qiShiShiJianStr;
	String jieZhiShiJianStr;

	public ShiJianChongTuBean(String qiShiShiJianStr, String jieZhiShiJianStr) {
		super();
		this.qiShiShiJianStr = qiShiShiJianStr;
		this.jieZhiShiJianStr = jieZhiShiJianStr;
	}
	/**
	 * Leaves both strings null until the setters run.
	 */
	public ShiJianChongTuBean() {
	}

	public String getJieZhiShiJianStr() {
		return jieZhiShiJianStr;
	}

	public void setJieZhiShiJianStr(String jieZhiShiJianStr) {
		this.jieZhiShiJianStr = jieZhiShiJianStr;
	}

	public String getQiShiShiJianStr() {
		return qiShiShiJianStr;
	}

	public void setQiShiShiJianStr(String qiShiShiJianStr) {
		this.qiShiShiJianStr = qiShiShiJianStr;
	}

}
