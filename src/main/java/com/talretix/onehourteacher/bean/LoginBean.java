package com.talretix.onehourteacher.bean;

import com.talretix.onehourteacher.model.LoginUser;

import java.util.List;

/**
 * Answer of the log-in (dengLu, diSanFangDengLu) and of xueDuanNianJiXueKeList: code "1" is
 * success, list holds the user, and the two lists give the school stages with their grades and
 * subjects, and all subjects. Kept as JSON in the preferences ("loginBeanStr").
 */
public class LoginBean {

	private String code;
	private List<LoginUser> list;
	private List<XueDuanNianJiListEntity> xueDuanNianJiList;
	private List<XueKeListEntity> xueKeList;

	public String getCode() {
		return code;
	}

	public List<LoginUser> getList() {
		return list;
	}

	public List<XueDuanNianJiListEntity> getXueDuanNianJiList() {
		return xueDuanNianJiList;
	}

	public List<XueKeListEntity> getXueKeList() {
		return xueKeList;
	}

	/** A school stage, its subjects and its grades. */
	public static class XueDuanNianJiListEntity {

		private String code;
		private String name;
		private List<XueKeListEntity> xueKeList;
		private List<NianJiListEntity> nianJiList;

		public XueDuanNianJiListEntity(String code, String name, List<XueKeListEntity> xueKeList,
				List<NianJiListEntity> nianJiList) {
			this.code = code;
			this.name = name;
			this.xueKeList = xueKeList;
			this.nianJiList = nianJiList;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public List<XueKeListEntity> getXueKeList() {
			return xueKeList;
		}

		public List<NianJiListEntity> getNianJiList() {
			return nianJiList;
		}

		/** A grade of the stage. */
		public static class NianJiListEntity {

			private String code;
			private String name;

			public NianJiListEntity(String code, String name) {
				this.code = code;
				this.name = name;
			}

			public String getCode() {
				return code;
			}

			public String getName() {
				return name;
			}
		}

		/** A subject taught in the stage. */
		public static class XueKeListEntity {

			private String code;
			private String name;

			public XueKeListEntity(String code, String name) {
				this.code = code;
				this.name = name;
			}

			public String getCode() {
				return code;
			}

			public String getName() {
				return name;
			}
		}
	}

	/** A subject (also used for stage and grade code/name pairs). */
	public static class XueKeListEntity {

		private String code;
		private String name;

		public XueKeListEntity(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}
	}
}
