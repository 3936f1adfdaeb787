/*
 * Read-only holder for one page of comments: a result code, a message and the comments. Each
 * comment carries its id, creation time, the commenter's avatar link and nickname, and the text.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * A page of comments on the teacher; code "1" is success.
 */
public class PingLunLieBiaoBean {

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

	/** One comment. */
	public static class ListBean {

		/**
		 * Every value is kept as the string it arrived as; the creation time is not parsed here.
		 */
		private String laoShiPingJiaId;
		private String chuangJianShiJian;
		private String pingJiaRenTouXiangUrl;
		private String pingJiaRenNiCheng;
		private String neiRong;

		public String getLaoShiPingJiaId() {
			return laoShiPingJiaId;
		}

		public String getChuangJianShiJian() {
			return chuangJianShiJian;
		}

		public String getPingJiaRenTouXiangUrl() {
			return pingJiaRenTouXiangUrl;
		}

		public String getPingJiaRenNiCheng() {
			return pingJiaRenNiCheng;
		}

		public String getNeiRong() {
			return neiRong;
		}
	}
}
