/*
 * Bundles one String with two nested records, ExtMsgEntity and TuiJianEntityEntity, each reached
 * through a getter on the outer object. All three classes only store values through setters and
 * return them through getters, with no checks or logic. The nested classes are static, so each can
 * be created without an outer instance and then attached through setExtMsg or setTuiJianEntity.
 */
package com.talretix.onehourteacher.bean;

/**
 * No constructor is declared, so both nested references stay null until their setters run, and
 * callers reading through getExtMsg or getTuiJianEntity must allow for that.
 */
public class TuiJianGeiPengYouBean {

	/**
	 * This field and ExtMsgEntity's field of the same name are separate; setting one never updates
	 * the other.
	 */
	private String beiTuiJianRenXianShiMing;
	private ExtMsgEntity extMsg;
	private TuiJianEntityEntity tuiJianEntity;

	public void setBeiTuiJianRenXianShiMing(String beiTuiJianRenXianShiMing) {
		this.beiTuiJianRenXianShiMing = beiTuiJianRenXianShiMing;
	}

	public void setExtMsg(ExtMsgEntity extMsg) {
		this.extMsg = extMsg;
	}

	public void setTuiJianEntity(TuiJianEntityEntity tuiJianEntity) {
		this.tuiJianEntity = tuiJianEntity;
	}

	public String getBeiTuiJianRenXianShiMing() {
		return beiTuiJianRenXianShiMing;
	}

	public ExtMsgEntity getExtMsg() {
		return extMsg;
	}

	public TuiJianEntityEntity getTuiJianEntity() {
		return tuiJianEntity;
	}

	/**
	 * Every field here is a String, including tuiJianLeiXing, which TuiJianEntityEntity stores as
	 * an int; moving a value between the two classes needs a parse or a conversion to text.
	 */
	public static class ExtMsgEntity {

		/**
		 * Fields are private with one setter and one getter each, so any value set is returned
		 * unchanged, null included.
		 */
		private String beiTuiJianRenId;
		private String beiTuiJianRenNiCheng;
		private String beiTuiJianRenTouXiangUrl;
		private String beiTuiJianRenXianShiMing;
		private String tuiJianId;
		private String tuiJianLeiXing;
		private String tuiJianMuBiaoRenId;
		private String tuiJianMuBiaoRenNiCheng;
		private String tuiJianMuBiaoRenTouXiangUrl;
		private String tuiJianMuBiaoRenXianShiMing;
		private String tuiJianMuBiaoRenZhenShiXingMing;
		private String tuiJianRenId;

		public void setBeiTuiJianRenId(String beiTuiJianRenId) {
			this.beiTuiJianRenId = beiTuiJianRenId;
		}

		public void setBeiTuiJianRenNiCheng(String beiTuiJianRenNiCheng) {
			this.beiTuiJianRenNiCheng = beiTuiJianRenNiCheng;
		}

		public void setBeiTuiJianRenTouXiangUrl(String beiTuiJianRenTouXiangUrl) {
			this.beiTuiJianRenTouXiangUrl = beiTuiJianRenTouXiangUrl;
		}

		public void setBeiTuiJianRenXianShiMing(String beiTuiJianRenXianShiMing) {
			this.beiTuiJianRenXianShiMing = beiTuiJianRenXianShiMing;
		}

		public void setTuiJianId(String tuiJianId) {
			this.tuiJianId = tuiJianId;
		}

		public void setTuiJianLeiXing(String tuiJianLeiXing) {
			this.tuiJianLeiXing = tuiJianLeiXing;
		}

		public void setTuiJianMuBiaoRenId(String tuiJianMuBiaoRenId) {
			this.tuiJianMuBiaoRenId = tuiJianMuBiaoRenId;
		}

		public void setTuiJianMuBiaoRenNiCheng(String tuiJianMuBiaoRenNiCheng) {
			this.tuiJianMuBiaoRenNiCheng = tuiJianMuBiaoRenNiCheng;
		}

		public void setTuiJianMuBiaoRenTouXiangUrl(String tuiJianMuBiaoRenTouXiangUrl) {
			this.tuiJianMuBiaoRenTouXiangUrl = tuiJianMuBiaoRenTouXiangUrl;
		}

		public void setTuiJianMuBiaoRenXianShiMing(String tuiJianMuBiaoRenXianShiMing) {
			this.tuiJianMuBiaoRenXianShiMing = tuiJianMuBiaoRenXianShiMing;
		}

		public void setTuiJianMuBiaoRenZhenShiXingMing(String tuiJianMuBiaoRenZhenShiXingMing) {
			this.tuiJianMuBiaoRenZhenShiXingMing = tuiJianMuBiaoRenZhenShiXingMing;
		}

		public void setTuiJianRenId(String tuiJianRenId) {
			this.tuiJianRenId = tuiJianRenId;
		}

		public String getBeiTuiJianRenId() {
			return beiTuiJianRenId;
		}

		public String getBeiTuiJianRenNiCheng() {
			return beiTuiJianRenNiCheng;
		}

		public String getBeiTuiJianRenTouXiangUrl() {
			return beiTuiJianRenTouXiangUrl;
		}

		public String getBeiTuiJianRenXianShiMing() {
			return beiTuiJianRenXianShiMing;
		}

		public String getTuiJianId() {
			return tuiJianId;
		}

		public String getTuiJianLeiXing() {
			return tuiJianLeiXing;
		}

		public String getTuiJianMuBiaoRenId() {
			return tuiJianMuBiaoRenId;
		}

		public String getTuiJianMuBiaoRenNiCheng() {
			return tuiJianMuBiaoRenNiCheng;
		}

		public String getTuiJianMuBiaoRenTouXiangUrl() {
			return tuiJianMuBiaoRenTouXiangUrl;
		}

		public String getTuiJianMuBiaoRenXianShiMing() {
			return tuiJianMuBiaoRenXianShiMing;
		}

		public String getTuiJianMuBiaoRenZhenShiXingMing() {
			return tuiJianMuBiaoRenZhenShiXingMing;
		}

		public String getTuiJianRenId() {
			return tuiJianRenId;
		}
	}

	/**
	 * Unlike ExtMsgEntity, this class keeps its flags and state as int and its two time fields as
	 * long, so unset ones read as zero rather than null.
	 */
	public static class TuiJianEntityEntity {

		private String beiTuiJianRenId;
		/**
		 * The three ShanChuBiaoZhi flags and tjmbrTongYiBiaoZhi are independent ints; nothing here
		 * limits them to particular values or keeps them consistent with each other.
		 */
		private int btjrShanChuBiaoZhi;
		/**
		 * Both long fields default to 0 until set, so a zero here may mean either no value or a
		 * real zero.
		 */
		private long chuangJianShiJian;
		private long gengXinShiJian;
		private String id;
		private int tjmbrShanChuBiaoZhi;
		private int tjmbrTongYiBiaoZhi;
		private int tjrShanChuBiaoZhi;
		private int tuiJianLeiXing;
		/**
		 * tuiJianRenId, tuiJianMuBiaoRenId and beiTuiJianRenId also appear in ExtMsgEntity as
		 * Strings; the two copies are set separately and nothing keeps them equal.
		 */
		private String tuiJianMuBiaoRenId;
		private String tuiJianRenId;
		/**
		 * An int with default 0, set only through its setter; no other method here reads or
		 * changes it.
		 */
		private int zhuDongTuiJianZhuangTai;

		/**
		 * Setters simply overwrite the field, so calling one twice keeps only the last value.
		 */
		public void setBeiTuiJianRenId(String beiTuiJianRenId) {
			this.beiTuiJianRenId = beiTuiJianRenId;
		}

		public void setBtjrShanChuBiaoZhi(int btjrShanChuBiaoZhi) {
			this.btjrShanChuBiaoZhi = btjrShanChuBiaoZhi;
		}

		public void setChuangJianShiJian(long chuangJianShiJian) {
			this.chuangJianShiJian = chuangJianShiJian;
		}

		public void setGengXinShiJian(long gengXinShiJian) {
			this.gengXinShiJian = gengXinShiJian;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setTjmbrShanChuBiaoZhi(int tjmbrShanChuBiaoZhi) {
			this.tjmbrShanChuBiaoZhi = tjmbrShanChuBiaoZhi;
		}

		public void setTjmbrTongYiBiaoZhi(int tjmbrTongYiBiaoZhi) {
			this.tjmbrTongYiBiaoZhi = tjmbrTongYiBiaoZhi;
		}

		public void setTjrShanChuBiaoZhi(int tjrShanChuBiaoZhi) {
			this.tjrShanChuBiaoZhi = tjrShanChuBiaoZhi;
		}

		public void setTuiJianLeiXing(int tuiJianLeiXing) {
			this.tuiJianLeiXing = tuiJianLeiXing;
		}

		public void setTuiJianMuBiaoRenId(String tuiJianMuBiaoRenId) {
			this.tuiJianMuBiaoRenId = tuiJianMuBiaoRenId;
		}

		public void setTuiJianRenId(String tuiJianRenId) {
			this.tuiJianRenId = tuiJianRenId;
		}

		public void setZhuDongTuiJianZhuangTai(int zhuDongTuiJianZhuangTai) {
			this.zhuDongTuiJianZhuangTai = zhuDongTuiJianZhuangTai;
		}

		public String getBeiTuiJianRenId() {
			return beiTuiJianRenId;
		}

		public int getBtjrShanChuBiaoZhi() {
			return btjrShanChuBiaoZhi;
		}

		public long getChuangJianShiJian() {
			return chuangJianShiJian;
		}

		public long getGengXinShiJian() {
			return gengXinShiJian;
		}

		public String getId() {
			return id;
		}

		public int getTjmbrShanChuBiaoZhi() {
			return tjmbrShanChuBiaoZhi;
		}

		public int getTjmbrTongYiBiaoZhi() {
			return tjmbrTongYiBiaoZhi;
		}

		public int getTjrShanChuBiaoZhi() {
			return tjrShanChuBiaoZhi;
		}

		public int getTuiJianLeiXing() {
			return tuiJianLeiXing;
		}

		public String getTuiJianMuBiaoRenId() {
			return tuiJianMuBiaoRenId;
		}

		public String getTuiJianRenId() {
			return tuiJianRenId;
		}

		public int getZhuDongTuiJianZhuangTai() {
			return zhuDongTuiJianZhuangTai;
		}
	}

}
