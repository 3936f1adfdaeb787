/*
 * Holds a response of code, message and a list of HuanXinZ entries, all public String fields.
 * HuanXinZ is an inner class tied to an enclosing instance.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class HuanXinBean {

	// 环信返回实体类
	public String code;// 0
	public String message;// "返回成功!"
	public List<HuanXinZ> list;

	public class HuanXinZ {
		public String xingBie;
		public String niCheng;
		public String changDiMing;
		public String yongHuId;
		public String leiXing;
		public String touXiang;// ""

	}
}
