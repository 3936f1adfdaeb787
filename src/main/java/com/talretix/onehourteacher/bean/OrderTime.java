/*
 * Holds one record as 15 String fields, each with a plain getter and setter that store and return
 * the value unchanged; nothing is parsed, checked or computed. Many field names match
 * OrderTimeBean, but several differ in type or letter case. As a result, any copy between the two
 * that matches by name misses jingdu, weidu and danCichangDiFeiYong.
 */
package com.talretix.onehourteacher.bean;

public class OrderTime {

	/**
	 * These fields have no access modifier, so any class in the same package can read and write
	 * them directly and bypass the accessors below.
	 */
	String jingdu;
	/**
	 * xingQiJi, shangKeBiaoZhi and shouKeLeiXing are String here but int in OrderTimeBean. Moving
	 * a value across needs Integer.parseInt, which throws NumberFormatException on null or
	 * non-numeric text.
	 */
	String xingQiJi;
	String qiShiShiJian;
	String  danCiShouKeDanJia;
	String changDiMing;
	String jieZhiShiJian;
	/**
	 * This is spelled weidu, like jingdu above, whereas OrderTimeBean uses weiDu and jingDu, and
	 * the accessor names follow this spelling (getWeidu).
	 */
	String weidu;
	String danCiZongFeiYong;
	String keTangId;
	String shiJianChangDu;
	String dingDanShangKeShiJianId;
	String diZhi;
	String shouKeLeiXing;
	String danCichangDiFeiYong;
	String shangKeBiaoZhi;
	public String getShangKeBiaoZhi() {
		return shangKeBiaoZhi;
	}
	public void setShangKeBiaoZhi(String shangKeBiaoZhi) {
		this.shangKeBiaoZhi = shangKeBiaoZhi;
	}
	public String getDanCichangDiFeiYong() {
		return danCichangDiFeiYong;
	}
	public void setDanCichangDiFeiYong(String danCichangDiFeiYong) {
		this.danCichangDiFeiYong = danCichangDiFeiYong;
	}
	public String getDanCiShouKeDanJia() {
		return danCiShouKeDanJia;
	}
	public void setDanCiShouKeDanJia(String danCiShouKeDanJia) {
		this.danCiShouKeDanJia = danCiShouKeDanJia;
	}
	public String getDanCiZongFeiYong() {
		return danCiZongFeiYong;
	}
	public void setDanCiZongFeiYong(String danCiZongFeiYong) {
		this.danCiZongFeiYong = danCiZongFeiYong;
	}
	public String getKeTangId() {
		return keTangId;
	}
	public void setKeTangId(String keTangId) {
		this.keTangId = keTangId;
	}

	public String getJingdu() {
		return jingdu;
	}
	public void setJingdu(String jingdu) {
		this.jingdu = jingdu;
	}
	public String getWeidu() {
		return weidu;
	}
	public void setWeidu(String weidu) {
		this.weidu = weidu;
	}
	public String getDiZhi() {
		return diZhi;
	}
	public void setDiZhi(String diZhi) {
		this.diZhi = diZhi;
	}
	public String getShouKeLeiXing() {
		return shouKeLeiXing;
	}
	public void setShouKeLeiXing(String shouKeLeiXing) {
		this.shouKeLeiXing = shouKeLeiXing;
	}
	public String getDingDanShangKeShiJianId() {
		return dingDanShangKeShiJianId;
	}
	public void setDingDanShangKeShiJianId(String dingDanShangKeShiJianId) {
		this.dingDanShangKeShiJianId = dingDanShangKeShiJianId;
	}
	public String getJieZhiShiJian() {
		return jieZhiShiJian;
	}
	public void setJieZhiShiJian(String jieZhiShiJian) {
		this.jieZhiShiJian = jieZhiShiJian;
	}
	public String getQiShiShiJian() {
		return qiShiShiJian;
	}
	public void setQiShiShiJian(String qiShiShiJian) {
		this.qiShiShiJian = qiShiShiJian;
	}
	public String getChangDiMing() {
		return changDiMing;
	}
	public void setChangDiMing(String changDiMing) {
		this.changDiMing = changDiMing;
	}
	public String getXingQiJi() {
		return xingQiJi;
	}
	public void setXingQiJi(String xingQiJi) {
		this.xingQiJi = xingQiJi;
	}
	public String getShiJianChangDu() {
		return shiJianChangDu;
	}
	public void setShiJianChangDu(String shiJianChangDu) {
		this.shiJianChangDu = shiJianChangDu;
	}

	
	
}
