/*
 * Holds the data of one schedule entry: string ids, times and reasons, several int status values,
 * and two boolean flags. Three of the int fields start at -1 rather than 0, so an unset value can
 * be told apart from a received 0. The class does no validation and keeps no other state; each
 * setter stores its argument as given and each getter returns it unchanged.
 */
package com.talretix.onehourteacher.bean;

/**
 * 课表页对象
 */
public class KeBiaoBean {
	
	 private String dingDanId;//*	订单id
	 private String qingJiaShiYou;//*	请假事由
	 private String shenQingTiaoKeYuanYin;//*	申请调课原因
	 private String kuangKeYuanYin;//*	旷课原因
	 private String dingDanShangKeShiJianId;
	 private String keTangId;//*	课堂id
	 private String qiShiShiJian;//*	起始时间
	 private String jieZhiShiJian;//*	结束时间
	 private int dingDanLaiYuan;//*	订单来源
	 /**
	  * Has a getter but no setter, so nothing in this class assigns it; it stays null unless
	  * filled from outside the class, for example by reflection.
	  */
	 private String keCiZhuangTaiQuanXianBiaoZhi;//*	课次状态权限标志
	 private String chuangJianShiJian;//*	创建时间
	 /**
	  * A reader sees -1 here and in the next two marked fields until the matching setter runs,
	  * which differs from the 0 that an int field would otherwise hold; setting 0 explicitly makes
	  * it indistinguishable from any other received 0.
	  */
	 private int keCiZhuangTai = -1;//*	课次状态
	 private int shangKeBiaoZhi = -1;//*	上课标志
	 /**
	  * A plain int with no range check, so any value set, including negatives, is returned as is.
	  */
	 private int xingQiJi;//*	星期几
	 private int keCiZhuangTaiBiaoZhi = -1;//*	课次状态标志
	 /**
	  * Kept as a String, not a number, so any arithmetic on it needs parsing by the caller.
	  */
	 private String shiJianChangDu;//*	时间段长度
	 /**
	  * Both flags start false on every new instance and change only through setIsChecked and
	  * setIsShow.
	  */
	 private boolean isChecked = false;
	 private boolean isShow = false;
	 
	 

	public String getKeCiZhuangTaiQuanXianBiaoZhi() {
		return keCiZhuangTaiQuanXianBiaoZhi;
	}
	public int getDingDanLaiYuan() {
		return dingDanLaiYuan;
	}
	public void setDingDanLaiYuan(int dingDanLaiYuan) {
		this.dingDanLaiYuan = dingDanLaiYuan;
	}
	public String getShenQingTiaoKeYuanYin() {
		return shenQingTiaoKeYuanYin;
	}
	public void setShenQingTiaoKeYuanYin(String shenQingTiaoKeYuanYin) {
		this.shenQingTiaoKeYuanYin = shenQingTiaoKeYuanYin;
	}
	public String getKuangKeYuanYin() {
		return kuangKeYuanYin;
	}
	public void setKuangKeYuanYin(String kuangKeYuanYin) {
		this.kuangKeYuanYin = kuangKeYuanYin;
	}
	public String getQingJiaShiYou() {
		return qingJiaShiYou;
	}
	public void setQingJiaShiYou(String qingJiaShiYou) {
		this.qingJiaShiYou = qingJiaShiYou;
	}
	public boolean isShow() {
		return isShow;
	}
	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setChuangJianShiJian(String chuangJianShiJian) {
		 this.chuangJianShiJian = chuangJianShiJian;
	 }
	 public void setDingDanId(String dingDanId) {
		 this.dingDanId = dingDanId;
	 }
	 public void setDingDanShangKeShiJianId(String dingDanShangKeShiJianId) {
		 this.dingDanShangKeShiJianId = dingDanShangKeShiJianId;
	 }
	 public void setJieZhiShiJian(String jieZhiShiJian) {
		 this.jieZhiShiJian = jieZhiShiJian;
	 }
	 public void setKeCiZhuangTai(int keCiZhuangTai) {
		 this.keCiZhuangTai = keCiZhuangTai;
	 }
	 public void setKeCiZhuangTaiBiaoZhi(int keCiZhuangTaiBiaoZhi) {
		 this.keCiZhuangTaiBiaoZhi = keCiZhuangTaiBiaoZhi;
	 }
	 public void setKeTangId(String keTangId) {
		 this.keTangId = keTangId;
	 }
	 public void setQiShiShiJian(String qiShiShiJian) {
		 this.qiShiShiJian = qiShiShiJian;
	 }
	 public void setShangKeBiaoZhi(int shangKeBiaoZhi) {
		 this.shangKeBiaoZhi = shangKeBiaoZhi;
	 }
	 public void setShiJianChangDu(String shiJianChangDu) {
		 this.shiJianChangDu = shiJianChangDu;
	 }
	 public void setXingQiJi(int xingQiJi) {
		 this.xingQiJi = xingQiJi;
	 }
	 public String getChuangJianShiJian() {
		return chuangJianShiJian;
	 }
	 public String getDingDanId() {
		return dingDanId;
	 }
	 public String getDingDanShangKeShiJianId() {
		return dingDanShangKeShiJianId;
	 }
	 public String getJieZhiShiJian() {
		return jieZhiShiJian;
	 }
	 public int getKeCiZhuangTai() {
		return keCiZhuangTai;
	 }
	 public int getKeCiZhuangTaiBiaoZhi() {
		return keCiZhuangTaiBiaoZhi;
	 }
	 public String getKeTangId() {
		return keTangId;
	 }
	 public String getQiShiShiJian() {
		return qiShiShiJian;
	 }
	 public int getShangKeBiaoZhi() {
		return shangKeBiaoZhi;
	 }
	 public String getShiJianChangDu() {
		return shiJianChangDu;
	 }
	 public int getXingQiJi() {
		return xingQiJi;
	 }

}
