/*
 * Carries a code, a message and a list of TeacherL entries whose fields are all public strings.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class TeacherLan {

	public String code;
	public String message;
	public List<TeacherL> list;

	/**
	 * Non-static, so creating one needs an enclosing TeacherLan.
	 */
	public class TeacherL {

		public String dianHua;// 电话
		public String leiXing;
		public String niCheng;
		public String touXiangUrl;
		public String yongHuBianHao;
		public String zhenShiXingMin;
		public String jiFen;
		public String yongHuId;

	}
}
