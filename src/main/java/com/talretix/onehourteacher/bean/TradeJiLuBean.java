/*
 * Holds one record's values through getters and setters only, mixing double, int and String
 * fields; nothing computes, links or validates them.
 */
package com.talretix.onehourteacher.bean;

/**
 * With no declared constructor, doubles and ints start at zero and Strings at null, so an unset
 * number cannot be told apart from a real zero.
 */
public class TradeJiLuBean {

	/**
	 * afterMoney and beforeMoney are doubles while jinQian is a String, so comparing them needs
	 * parsing jinQian first.
	 */
	private double afterMoney;
	private double beforeMoney;
	/**
	 * caoZuoLeiXing and caoZuoLeiXingStr are set separately, so nothing keeps the number and its
	 * text in step; the same holds for caoZuoRiQi and caoZuoRiQiStr.
	 */
	private int caoZuoLeiXing;
	private String caoZuoLeiXingStr;
	private String caoZuoRiQi;
	private String caoZuoRiQiStr;
	private String jiaoYiHao;
	/**
	 * jiaoYiLeiXing has no text counterpart, unlike caoZuoLeiXing.
	 */
	private int jiaoYiLeiXing;
	private String jinQian;
	private String mingCheng;
	private int ruankoId;
	private String ruankoUserName;
	private String shuoMing;
	private String yeWuId;

	public String getJiaoYiHao() {
		return jiaoYiHao;
	}

	public void setJiaoYiHao(String jiaoYiHao) {
		this.jiaoYiHao = jiaoYiHao;
	}

	public double getAfterMoney() {
		return afterMoney;
	}

	public void setAfterMoney(double afterMoney) {
		this.afterMoney = afterMoney;
	}

	public double getBeforeMoney() {
		return beforeMoney;
	}

	public void setBeforeMoney(double beforeMoney) {
		this.beforeMoney = beforeMoney;
	}

	public int getCaoZuoLeiXing() {
		return caoZuoLeiXing;
	}

	public void setCaoZuoLeiXing(int caoZuoLeiXing) {
		this.caoZuoLeiXing = caoZuoLeiXing;
	}

	public String getCaoZuoLeiXingStr() {
		return caoZuoLeiXingStr;
	}

	public void setCaoZuoLeiXingStr(String caoZuoLeiXingStr) {
		this.caoZuoLeiXingStr = caoZuoLeiXingStr;
	}

	public String getCaoZuoRiQi() {
		return caoZuoRiQi;
	}

	public void setCaoZuoRiQi(String caoZuoRiQi) {
		this.caoZuoRiQi = caoZuoRiQi;
	}

	public String getCaoZuoRiQiStr() {
		return caoZuoRiQiStr;
	}

	public void setCaoZuoRiQiStr(String caoZuoRiQiStr) {
		this.caoZuoRiQiStr = caoZuoRiQiStr;
	}

	public int getJiaoYiLeiXing() {
		return jiaoYiLeiXing;
	}

	public void setJiaoYiLeiXing(int jiaoYiLeiXing) {
		this.jiaoYiLeiXing = jiaoYiLeiXing;
	}

	/**
	 * Returns the stored text unchanged; a null or non-numeric value is passed straight to the
	 * caller.
	 */
	public String getJinQian() {
		return jinQian;
	}

	public void setJinQian(String jinQian) {
		this.jinQian = jinQian;
	}

	public String getMingCheng() {
		return mingCheng;
	}

	public void setMingCheng(String mingCheng) {
		this.mingCheng = mingCheng;
	}

	public int getRuankoId() {
		return ruankoId;
	}

	public void setRuankoId(int ruankoId) {
		this.ruankoId = ruankoId;
	}

	public String getRuankoUserName() {
		return ruankoUserName;
	}

	public void setRuankoUserName(String ruankoUserName) {
		this.ruankoUserName = ruankoUserName;
	}

	public String getShuoMing() {
		return shuoMing;
	}

	public void setShuoMing(String shuoMing) {
		this.shuoMing = shuoMing;
	}

	public String getYeWuId() {
		return yeWuId;
	}

	public void setYeWuId(String yeWuId) {
		this.yeWuId = yeWuId;
	}
}
