/*
 * Read-only holder for the bound-classroom answer: the result code, a message and the classrooms.
 * With no setters or constructor, the fields stay null unless a reflective parser fills them.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * Classrooms bound to the teacher (huoQuLaoShiYiBangDingKeTangLieBiao); code "1" is success.
 */
public class KeTangBangDingBean {

	private String code;
	private String message;
	private List<ListBean> list;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<ListBean> getList() {
		return list;
	}

	/** A bound classroom. */
	public static class ListBean {

		/**
		 * Each classroom has its name plus the name and phone number of the person in charge.
		 */
		private String keTangMingCheng;
		private String fuZeRenXingMing;
		private String fuZeRenDianHua;

		public String getKeTangMingCheng() {
			return keTangMingCheng;
		}

		public String getFuZeRenXingMing() {
			return fuZeRenXingMing;
		}

		public String getFuZeRenDianHua() {
			return fuZeRenDianHua;
		}
	}
}
