/*
 * Groups a list of ShouKe rows under one shared set of subject fields, all given at construction
 * and changeable later through setters.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class ShouKeBig {

	
	List<ShouKe> priceList;
	
	String shouKeKeMuId;
	String xueDuan;
	String nianJi;
	String xueKe;	
	String shiFouShiMoRenKeCheng;
	
	

	/**
	 * The only constructor, so every instance is built here. Arguments come in a different order
	 * from the fields, with priceList last. Since five of them are Strings, swapped arguments
	 * still compile.
	 */
	public ShouKeBig(String shouKeKeMuId, String xueDuan, String nianJi,
			String xueKe,  String shiFouShiMoRenKeCheng,
			List<ShouKe> priceList) {
		super();
		this.shouKeKeMuId = shouKeKeMuId;
		this.xueDuan = xueDuan;
		this.nianJi = nianJi;
		this.xueKe = xueKe;
		this.shiFouShiMoRenKeCheng = shiFouShiMoRenKeCheng;
		// The list reference is stored as given, so later changes to that list show through
		// getPriceList.
		this.priceList = priceList;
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
	public String getShiFouShiMoRenKeCheng() {
		return shiFouShiMoRenKeCheng;
	}
	public void setShiFouShiMoRenKeCheng(String shiFouShiMoRenKeCheng) {
		this.shiFouShiMoRenKeCheng = shiFouShiMoRenKeCheng;
	}


	public List<ShouKe> getPriceList() {
		return priceList;
	}


	public void setPriceList(List<ShouKe> priceList) {
		this.priceList = priceList;
	}
	
	
	
}
