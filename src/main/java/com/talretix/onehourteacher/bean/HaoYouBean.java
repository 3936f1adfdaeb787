/*
 * Holds a response whose list groups entries: each HaoYou group has its own list of HaoYouZ
 * entries. Both nested classes are inner, not static, so each of their instances needs an
 * enclosing HaoYouBean.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class HaoYouBean {

	public String code;// 0
	public String message;// "返回成功"
	public List<HaoYou> list;

	public class HaoYou {

		public String fenZuId;
		public String fenZuMingCheng;// "我的好友"
		public String fenZuLeiXing;// "0"
		public List<HaoYouZ> haoYou;
	}

	public class HaoYouZ {

		public String beiZhuMing;
		public String touXiangUrl;// ""
		public String haoYouYongHuId;
	}
}
