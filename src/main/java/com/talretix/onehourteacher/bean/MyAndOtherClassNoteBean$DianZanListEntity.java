/*
 * Holds seven String values for one entry of the dianZanList kept by MyAndOtherClassNoteBean. The
 * constructor fills all of them at once. Each setter later replaces a single value without checks,
 * and each getter returns the stored value unchanged.
 */
package com.talretix.onehourteacher.bean;

public class MyAndOtherClassNoteBean$DianZanListEntity {

	/**
	 * As the only constructor, it leaves the class with no no-arg form, so every instance needs
	 * all seven values up front. Every parameter is a String, so passing them in the wrong order
	 * still compiles and silently stores values under the wrong fields.
	 */
	public MyAndOtherClassNoteBean$DianZanListEntity(String dianZanShiJian, String zhenShiXingMing,
			String niCheng, String zanYongHuId, String ktbjzId,
			String touXiangUrl, String keTangBiJiId) {
		// Calls the Object constructor explicitly; it runs before the field assignments and adds
		// no behaviour.
		super();
		this.dianZanShiJian = dianZanShiJian;
		this.zhenShiXingMing = zhenShiXingMing;
		this.niCheng = niCheng;
		this.zanYongHuId = zanYongHuId;
		this.ktbjzId = ktbjzId;
		this.touXiangUrl = touXiangUrl;
		this.keTangBiJiId = keTangBiJiId;
	}

	/**
	 * 点赞时间
	 */
	private String dianZanShiJian;
	/**
	 * 真实姓名
	 */
	private String zhenShiXingMing;
	/**
	 * 昵称
	 */
	private String niCheng;
	/**
	 * 赞用户Id
	 */
	private String zanYongHuId;
	/**
	 * 课堂笔记赞ID
	 */
	private String ktbjzId;
	/**
	 * 头像URL
	 */
	private String touXiangUrl;
	/**
	 * 课堂笔记ID
	 */
	private String keTangBiJiId;

	public void setDianZanShiJian(String dianZanShiJian) {
		this.dianZanShiJian = dianZanShiJian;
	}

	public void setZhenShiXingMing(String zhenShiXingMing) {
		this.zhenShiXingMing = zhenShiXingMing;
	}

	public void setNiCheng(String niCheng) {
		this.niCheng = niCheng;
	}

	public void setZanYongHuId(String zanYongHuId) {
		this.zanYongHuId = zanYongHuId;
	}

	/**
	 * Replaces only the value the constructor stored for this field; no other field is touched.
	 */
	public void setKtbjzId(String ktbjzId) {
		this.ktbjzId = ktbjzId;
	}

	public void setTouXiangUrl(String touXiangUrl) {
		this.touXiangUrl = touXiangUrl;
	}

	public void setKeTangBiJiId(String keTangBiJiId) {
		this.keTangBiJiId = keTangBiJiId;
	}

	public String getDianZanShiJian() {
		return dianZanShiJian;
	}

	public String getZhenShiXingMing() {
		return zhenShiXingMing;
	}

	public String getNiCheng() {
		return niCheng;
	}

	public String getZanYongHuId() {
		return zanYongHuId;
	}

	public String getKtbjzId() {
		return ktbjzId;
	}

	public String getTouXiangUrl() {
		return touXiangUrl;
	}

	public String getKeTangBiJiId() {
		return keTangBiJiId;
	}

}
