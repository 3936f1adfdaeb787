/*
 * Read-only holder for the latest-likes answer: a result code and the likes. Each like names the
 * liked class note with its title and picture, the liker's avatar and display name, and two times.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * Latest likes of the teacher's class notes; code "1" is success.
 */
public class ZuiXinDianZanBean {

	private String code;
	private List<ListBean> list;

	public String getCode() {
		return code;
	}

	public List<ListBean> getList() {
		return list;
	}

	/** One like; keTangBiJiShanChuBiaoZhi is 1 once the note is deleted. */
	public static class ListBean {

		private String keTangBiJiId;
		private String biaoTi;
		private String tuPianUrl;
		private String touXiangUrl;
		private String xianShiMing;
		/**
		 * Both xianShiDateTime and chuangJianShiJian are kept as strings; neither is parsed here.
		 */
		private String xianShiDateTime;
		private String chuangJianShiJian;
		/**
		 * This is the only field with a setter, so it is the one value that can change after
		 * loading; the rest stay as received.
		 */
		private int keTangBiJiShanChuBiaoZhi;

		public String getKeTangBiJiId() {
			return keTangBiJiId;
		}

		public String getBiaoTi() {
			return biaoTi;
		}

		public String getTuPianUrl() {
			return tuPianUrl;
		}

		public String getTouXiangUrl() {
			return touXiangUrl;
		}

		public String getXianShiMing() {
			return xianShiMing;
		}

		public String getXianShiDateTime() {
			return xianShiDateTime;
		}

		public String getChuangJianShiJian() {
			return chuangJianShiJian;
		}

		public int getKeTangBiJiShanChuBiaoZhi() {
			return keTangBiJiShanChuBiaoZhi;
		}

		public void setKeTangBiJiShanChuBiaoZhi(int keTangBiJiShanChuBiaoZhi) {
			this.keTangBiJiShanChuBiaoZhi = keTangBiJiShanChuBiaoZhi;
		}
	}
}
