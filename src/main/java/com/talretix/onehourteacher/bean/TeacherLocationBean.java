/*
 * Carries a code, message and list of location entries, each with a selection flag.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class TeacherLocationBean {

	public String code;
	public String message;
	public List<TeacherLocationZ> list;

	public class TeacherLocationZ {

		public String changYongDiZhiId;// 常用地址id
		public String diZhi;// 地址
		public String jingDu;// 经度
		public String weDu;// 纬度
		public boolean is_select; // 是否被选中

		/**
		 * Setting false repeats the boolean default, making the unselected start explicit.
		 */
		public TeacherLocationZ() {
			super();
			this.is_select = false;
		}

	}
}
