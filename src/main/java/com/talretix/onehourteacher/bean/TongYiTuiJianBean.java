package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * Answer to accepting a recommendation: the two people in list.
 */
public class TongYiTuiJianBean {

	private List<ListEntity> list;

	public List<ListEntity> getList() {
		return list;
	}

	/** The recommended person and the one recommended to. */
	public static class ListEntity {

		private String beiTuiJianRenNiCheng;
		private String beiTuiJianRenTouXiangUrl;
		private String tuiJianMuBiaoRenXianShiMing;
		private String tuiJianMuBiaoRenTouXiangUrl;

		public String getBeiTuiJianRenNiCheng() {
			return beiTuiJianRenNiCheng;
		}

		public String getBeiTuiJianRenTouXiangUrl() {
			return beiTuiJianRenTouXiangUrl;
		}

		public String getTuiJianMuBiaoRenXianShiMing() {
			return tuiJianMuBiaoRenXianShiMing;
		}

		public String getTuiJianMuBiaoRenTouXiangUrl() {
			return tuiJianMuBiaoRenTouXiangUrl;
		}
	}
}
