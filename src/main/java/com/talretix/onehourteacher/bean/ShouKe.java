/*
 * Holds one row of course data as plain strings, including four price values, with a getter and
 * setter per field and no other logic.
 */
package com.talretix.onehourteacher.bean;

/**
 * With no declared constructor, every field starts null until its setter is called, so readers
 * must allow for null.
 */
public class ShouKe {

	/**
	 * Prices are kept as strings, so any arithmetic on them needs parsing by the caller, which
	 * fails on null or non-numeric text.
	 */
	String shiPinJiaGe;
	String xieShangDiDianJiaGe;
	
	/**
	 * These five fields share names with ShouKeBig, which groups ShouKe rows under one set of
	 * them.
	 */
	String shouKeKeMuId;
	String xueDuan;
	String nianJi;
	String xueKe;	
	String laoShiShangMenJiaGe;
	String xueShengShangMenJiaGe;

	String shiFouShiMoRenKeCheng;  //是否是默认
	
	
	
	public String getShiPinJiaGe() {
		return shiPinJiaGe;
	}
	public void setShiPinJiaGe(String shiPinJiaGe) {
		this.shiPinJiaGe = shiPinJiaGe;
	}
	public String getXieShangDiDianJiaGe() {
		return xieShangDiDianJiaGe;
	}
	public void setXieShangDiDianJiaGe(String xieShangDiDianJiaGe) {
		this.xieShangDiDianJiaGe = xieShangDiDianJiaGe;
	}
	
	public String getShouKeKeMuId() {
		return shouKeKeMuId;
	}
	public void setShouKeKeMuId(String shouKeKeMuId) {
		this.shouKeKeMuId = shouKeKeMuId;
	}
	public String getXueDuan() {
		return xueDuan;
	}
	public void setXueDuan(String xueDuan) {
		this.xueDuan = xueDuan;
	}
	public String getNianJi() {
		return nianJi;
	}
	public void setNianJi(String nianJi) {
		this.nianJi = nianJi;
	}
	public String getXueKe() {
		return xueKe;
	}
	public void setXueKe(String xueKe) {
		this.xueKe = xueKe;
	}

	public String getLaoShiShangMenJiaGe() {
		return laoShiShangMenJiaGe;
	}
	public void setLaoShiShangMenJiaGe(String laoShiShangMenJiaGe) {
		this.laoShiShangMenJiaGe = laoShiShangMenJiaGe;
	}
	public String getXueShengShangMenJiaGe() {
		return xueShengShangMenJiaGe;
	}
	public void setXueShengShangMenJiaGe(String xueShengShangMenJiaGe) {
		this.xueShengShangMenJiaGe = xueShengShangMenJiaGe;
	}
	
	public String getShiFouShiMoRenKeCheng() {
		return shiFouShiMoRenKeCheng;
	}
	public void setShiFouShiMoRenKeCheng(String shiFouShiMoRenKeCheng) {
		this.shiFouShiMoRenKeCheng = shiFouShiMoRenKeCheng;
	}
	
	
	
}
