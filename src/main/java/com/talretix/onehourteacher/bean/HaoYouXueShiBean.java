/*
 * Holds a response with summary text fields and a list of entries. Its inner HaoYouBean shares its
 * name with the top-level HaoYouBean class in this package, so inside this file the name refers to
 * the inner class.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class HaoYouXueShiBean {

	// 实体类
	public String code;// 0
	public String message;// "返回成功"
	public String niCheng;// "Me"
	public String xianShiMing;// "Me"
	public String zhenShiXingMing;
	public String leiJiShiChang;// "0小时"
	public String paiMing;// "未上榜"
	public List<HaoYouBean> list;

	public class HaoYouBean {

		public String jiaZhangId;
		public String touXiangUrl;// ""
		public String xianShiMing;
		public String zhenShiXingMing;// ""
		public String leiJiKeShi;// "0小时"
		public String niCheng;
		public String sortLetters;// 字母检索用

	}
}
