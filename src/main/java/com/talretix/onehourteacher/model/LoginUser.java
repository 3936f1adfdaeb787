/*
 * Mutable bean for the signed-in user's profile: id, user number, email, phone, real name,
 * nickname, avatar URL and points, all kept as strings. It can be built empty and filled through
 * setters, built from four fields, or built with all eight. Getters and setters read and write the
 * fields directly, with no checks.
 */
package com.talretix.onehourteacher.model;

public class LoginUser {
	// 用户Id
	private String yongHuId;
	// 用户编号
	private String yongHuBianHao;
	// 电子邮箱
	private String dianZiYouXiang;
	
	// 电话
	private String dianHua;
	// 真实姓名
	private String zhenShiXingMin;
	// 昵称
	private String niCheng;
	// 头像URL
	private String touXiangUrl;
	// 积分
	private String jiFen;

	/**
	 * Leaves every field null until a setter fills it.
	 */
	public LoginUser() {
		
	}
	
	/**
	 * Sets only id, nickname, avatar URL and phone; the other four fields stay null. Nickname is
	 * the second argument here but the sixth in the eight-argument form, and every argument is a
	 * String, so a swapped argument still compiles.
	 */
	public LoginUser(String yongHuId, String niCheng, String touXiangUrl,
			String dianHua) {
		super();
		this.yongHuId = yongHuId;
		this.niCheng = niCheng;
		this.touXiangUrl = touXiangUrl;
		this.dianHua = dianHua;
	}

	
	/**
	 * Sets all eight fields in declaration order; a misordered String argument compiles without
	 * error and silently fills the wrong field.
	 */
	public LoginUser(String yongHuId, String yongHuBianHao,
			String dianZiYouXiang, String dianHua, String zhenShiXingMin,
			String niCheng, String touXiangUrl, String jiFen) {
		super();
		this.yongHuId = yongHuId;
		this.yongHuBianHao = yongHuBianHao;
		this.dianZiYouXiang = dianZiYouXiang;
		this.dianHua = dianHua;
		this.zhenShiXingMin = zhenShiXingMin;
		this.niCheng = niCheng;
		this.touXiangUrl = touXiangUrl;
		this.jiFen = jiFen;
	}

	public String getYongHuId() {
		return yongHuId;
	}

	public void setYongHuId(String yongHuId) {
		this.yongHuId = yongHuId;
	}

	public String getYongHuBianHao() {
		return yongHuBianHao;
	}

	public void setYongHuBianHao(String yongHuBianHao) {
		this.yongHuBianHao = yongHuBianHao;
	}

	public String getDianZiYouXiang() {
		return dianZiYouXiang;
	}

	public void setDianZiYouXiang(String dianZiYouXiang) {
		this.dianZiYouXiang = dianZiYouXiang;
	}

	public String getDianHua() {
		return dianHua;
	}

	public void setDianHua(String dianHua) {
		this.dianHua = dianHua;
	}

	public String getZhenShiXingMin() {
		return zhenShiXingMin;
	}

	public void setZhenShiXingMin(String zhenShiXingMin) {
		this.zhenShiXingMin = zhenShiXingMin;
	}

	public String getNiCheng() {
		return niCheng;
	}

	public void setNiCheng(String niCheng) {
		this.niCheng = niCheng;
	}

	public String getTouXiangUrl() {
		return touXiangUrl;
	}

	public void setTouXiangUrl(String touXiangUrl) {
		this.touXiangUrl = touXiangUrl;
	}

	/**
	 * Points are held as a String, so callers must parse the value before doing arithmetic with
	 * it.
	 */
	public String getJiFen() {
		return jiFen;
	}

	public void setJiFen(String jiFen) {
		this.jiFen = jiFen;
	}
	
}
