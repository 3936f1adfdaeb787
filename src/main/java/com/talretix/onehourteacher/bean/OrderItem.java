/*
 * Holds one record as 29 private String fields, each exposed through a plain getter and setter
 * pair, with only the default constructor and no logic. Every value is text, even where it looks
 * numeric, so callers must parse before comparing or computing. Callers must also handle null for
 * any field that was never set, since a new object starts with every field null. Setters may be
 * called in any order and any may be skipped.
 */
package com.talretix.onehourteacher.bean;

public class OrderItem {
	private String zhenShiXingMing;
	private String keChengDanJia;
	private String changDiZongFeiYong;
	private String dianHua;
	/**
	 * dingDanId and jiaZhangId are kept as String, so compare them with equals rather than ==.
	 */
	private String dingDanId;
	private String dingDanLaiYuan;
	/**
	 * dingDanZhuangTai and dingDanZhuangTaiBiaoQian are separate strings set independently, and
	 * nothing here keeps them consistent with each other.
	 */
	private String dingDanZhuangTai;
	private String dingDanZhuangTaiBiaoQian;
	/**
	 * This value is stored as received. Nothing here relates it to changDiZongFeiYong,
	 * laoShiZongFeiYong or keChengDanJia, so changing one of those leaves it as it was.
	 */
	private String dingDanZongFeiYong;
	private String haiZiTouXiangUrl;
	private String haiZiXingBie;
	private String haiZiXingMing;
	private String jiaZhangId;
	private String jiaZhangTouXiangUrl;
	/**
	 * jingDu, weiDu and juLi are String here, unlike the double fields of NearClassBean, so parse
	 * them before any arithmetic. Double.parseDouble throws NullPointerException on null and
	 * NumberFormatException on non-numeric text.
	 */
	private String jingDu;
	private String juLi;
	private String laoShiZongFeiYong;
	private String niCheng;
	private String nianJi;
	private String shangKeDiDian;
	/**
	 * shengYuKeCi and shengYuKeShi differ only in their last part and are independent fields, so
	 * check which one a caller means before changing either.
	 */
	private String shengYuKeCi;
	private String shengYuKeShi;
	private String weiDu;
	private String xueDuan;
	private String xueKe;
	private String jiGouMingCheng;
	private String yiXiaoHaoJinE;
	private String yeWuLeiXing;
	/**
	 * This value is kept as text with no parsing here; its format is whatever the setter last
	 * received.
	 */
	private String daoJiShiShiJianDian;

	/**
	 * Every accessor below only reads or writes its field, with no null check, trimming or
	 * copying, so a null passed to a setter comes back unchanged from the getter.
	 */
	public String getChangDiZongFeiYong() {
		return changDiZongFeiYong;
	}

	public void setChangDiZongFeiYong(String changDiZongFeiYong) {
		this.changDiZongFeiYong = changDiZongFeiYong;
	}

	public String getJiGouMingCheng() {
		return jiGouMingCheng;
	}

	public void setJiGouMingCheng(String jiGouMingCheng) {
		this.jiGouMingCheng = jiGouMingCheng;
	}

	public String getYiXiaoHaoJinE() {
		return yiXiaoHaoJinE;
	}

	public void setYiXiaoHaoJinE(String yiXiaoHaoJinE) {
		this.yiXiaoHaoJinE = yiXiaoHaoJinE;
	}

	public String getYeWuLeiXing() {
		return yeWuLeiXing;
	}

	public void setYeWuLeiXing(String yeWuLeiXing) {
		this.yeWuLeiXing = yeWuLeiXing;
	}

	public String getDaoJiShiShiJianDian() {
		return daoJiShiShiJianDian;
	}

	public void setDaoJiShiShiJianDian(String daoJiShiShiJianDian) {
		this.daoJiShiShiJianDian = daoJiShiShiJianDian;
	}

	public String getDianHua() {
		return dianHua;
	}

	public void setDianHua(String dianHua) {
		this.dianHua = dianHua;
	}

	public String getDingDanId() {
		return dingDanId;
	}

	public void setDingDanId(String dingDanId) {
		this.dingDanId = dingDanId;
	}

	public String getDingDanLaiYuan() {
		return dingDanLaiYuan;
	}

	public void setDingDanLaiYuan(String dingDanLaiYuan) {
		this.dingDanLaiYuan = dingDanLaiYuan;
	}

	public String getDingDanZhuangTai() {
		return dingDanZhuangTai;
	}

	public void setDingDanZhuangTai(String dingDanZhuangTai) {
		this.dingDanZhuangTai = dingDanZhuangTai;
	}

	public String getDingDanZhuangTaiBiaoQian() {
		return dingDanZhuangTaiBiaoQian;
	}

	public void setDingDanZhuangTaiBiaoQian(String dingDanZhuangTaiBiaoQian) {
		this.dingDanZhuangTaiBiaoQian = dingDanZhuangTaiBiaoQian;
	}

	public String getDingDanZongFeiYong() {
		return dingDanZongFeiYong;
	}

	public void setDingDanZongFeiYong(String dingDanZongFeiYong) {
		this.dingDanZongFeiYong = dingDanZongFeiYong;
	}

	public String getHaiZiTouXiangUrl() {
		return haiZiTouXiangUrl;
	}

	public void setHaiZiTouXiangUrl(String haiZiTouXiangUrl) {
		this.haiZiTouXiangUrl = haiZiTouXiangUrl;
	}

	public String getHaiZiXingBie() {
		return haiZiXingBie;
	}

	public void setHaiZiXingBie(String haiZiXingBie) {
		this.haiZiXingBie = haiZiXingBie;
	}

	public String getHaiZiXingMing() {
		return haiZiXingMing;
	}

	public void setHaiZiXingMing(String haiZiXingMing) {
		this.haiZiXingMing = haiZiXingMing;
	}

	public String getJiaZhangId() {
		return jiaZhangId;
	}

	public void setJiaZhangId(String jiaZhangId) {
		this.jiaZhangId = jiaZhangId;
	}

	public String getJiaZhangTouXiangUrl() {
		return jiaZhangTouXiangUrl;
	}

	public void setJiaZhangTouXiangUrl(String jiaZhangTouXiangUrl) {
		this.jiaZhangTouXiangUrl = jiaZhangTouXiangUrl;
	}

	public String getJingDu() {
		return jingDu;
	}

	public void setJingDu(String jingDu) {
		this.jingDu = jingDu;
	}

	public String getJuLi() {
		return juLi;
	}

	public void setJuLi(String juLi) {
		this.juLi = juLi;
	}

	public String getKeChengDanJia() {
		return keChengDanJia;
	}

	public void setKeChengDanJia(String keChengDanJia) {
		this.keChengDanJia = keChengDanJia;
	}

	public String getLaoShiZongFeiYong() {
		return laoShiZongFeiYong;
	}

	public void setLaoShiZongFeiYong(String laoShiZongFeiYong) {
		this.laoShiZongFeiYong = laoShiZongFeiYong;
	}

	public String getNiCheng() {
		return niCheng;
	}

	public void setNiCheng(String niCheng) {
		this.niCheng = niCheng;
	}

	public String getNianJi() {
		return nianJi;
	}

	public void setNianJi(String nianJi) {
		this.nianJi = nianJi;
	}

	public String getShangKeDiDian() {
		return shangKeDiDian;
	}

	public void setShangKeDiDian(String shangKeDiDian) {
		this.shangKeDiDian = shangKeDiDian;
	}

	public String getShengYuKeCi() {
		return shengYuKeCi;
	}

	public void setShengYuKeCi(String shengYuKeCi) {
		this.shengYuKeCi = shengYuKeCi;
	}

	public String getShengYuKeShi() {
		return shengYuKeShi;
	}

	public void setShengYuKeShi(String shengYuKeShi) {
		this.shengYuKeShi = shengYuKeShi;
	}

	public String getWeiDu() {
		return weiDu;
	}

	public void setWeiDu(String weiDu) {
		this.weiDu = weiDu;
	}

	public String getXueDuan() {
		return xueDuan;
	}

	public void setXueDuan(String xueDuan) {
		this.xueDuan = xueDuan;
	}

	public String getXueKe() {
		return xueKe;
	}

	public void setXueKe(String xueKe) {
		this.xueKe = xueKe;
	}

	public String getZhenShiXingMing() {
		return zhenShiXingMing;
	}

	public void setZhenShiXingMing(String zhenShiXingMing) {
		this.zhenShiXingMing = zhenShiXingMing;
	}

}
