/*
 * Carries one note's many plain String and int values together with four lists of child entries:
 * dianZanList, biJiDingDanList, imgList and voiceList. Every value is filled through a setter and
 * read back through the matching getter; no method computes, checks or links anything. String and
 * List fields start as null and int fields as 0, so a getter called before its setter returns
 * those defaults. The child entry types are separate top-level classes whose names contain a
 * dollar sign, not nested classes, so they hold no reference back to this note.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class MyAndOtherClassNoteBean {

	/**
	 * 知识点名称
	 */
	private String zhiShiDianMingChengs;
	/**
	 * 订单id
	 */
	private String dingDanId;

	/**
	 * 教学年级
	 */
	private String nianJi;
	/**
	 * 课堂笔记id
	 */
	private String keTangBiJiId;

	/**
	 * 课次id
	 */
	private String keCiId;
	/**
	 * 笔记内容
	 */
	private String biJiNeiRong;

	/**
	 * 学段
	 */
	private String xueDuan;
	/**
	 * 授课环节
	 */
	private String shouKeHuanJie;
	/**
	 * 点赞列表
	 */
	private List<MyAndOtherClassNoteBean$DianZanListEntity> dianZanList;
	/**
	 * 类型
	 */
	private int leiXing;
	/**
	 * 标题
	 */
	private String biaoTi;
	/**
	 * 是否被赞
	 */
	private int zanBiaoZhi;
	/**
	 * 发布标志
	 */
	private int faBuBiaoZhi;
	/**
	 * 阅读次数
	 */
	private int yueDuShu;
	/**
	 * 创建时间
	 */
	private String chuangJianShiJian;
	/**
	 * 笔记订单LIST
	 */
	private List<MyAndOtherClassNoteBean$BiJiDingDanListEntity> biJiDingDanList;

	/**
	 * 赞个数
	 */
	private int zanShu;
	/**
	 * 图片
	 */
	private List<MyAndOtherClassNoteBean$ImgListEntity> imgList;
	/**
	 * 语音
	 */
	private List<MyAndOtherClassNoteBean$VoiceListEntity> voiceList;
	/**
	 * 用户ID
	 */
	private String yongHuId;
	/**
	 * 真实姓名
	 */
	private String zhenShiXingMing;
	/**
	 * 是否已经阅读
	 */
	private int yueDuBiaoZhi;
	/**
	 * 学科
	 */
	private String xueKe;
	/**
	 * 知识点ID
	 */
	private String zhiShiDianIds;
	

	/**
	 * 发布时间
	 */
	private String faBuShiJian;
	/**
	 * 昵称
	 */
	private String niCheng;
	/**
	 * 头像
	 */
	private String touXiangUrl;
	
	/**
	 * 推荐标志
	 */
	private int tuiJianBiaoZhi = 0;
	
	/**
	 * 请求推荐数
	 */
	private int qiuTuiJianShu;

	public void setZhenShiXingMing(String zhenShiXingMing) {
		this.zhenShiXingMing = zhenShiXingMing;
	}

	/**
	 * The flag is an int with no range check. Nothing ties it to yueDuShu, so setting one leaves
	 * the other as it was.
	 */
	public void setYueDuBiaoZhi(int yueDuBiaoZhi) {
		this.yueDuBiaoZhi = yueDuBiaoZhi;
	}

	public void setKeTangBiJiId(String keTangBiJiId) {
		this.keTangBiJiId = keTangBiJiId;
	}

	public void setXueKe(String xueKe) {
		this.xueKe = xueKe;
	}

	public void setYueDuShu(int yueDuShu) {
		this.yueDuShu = yueDuShu;
	}

	/**
	 * Both time fields are plain Strings. No format is checked or parsed here, and
	 * chuangJianShiJian and faBuShiJian are set independently.
	 */
	public void setChuangJianShiJian(String chuangJianShiJian) {
		this.chuangJianShiJian = chuangJianShiJian;
	}

	/**
	 * Though the name is plural, the value is one String. Nothing here splits it or checks that it
	 * lines up with zhiShiDianIds.
	 */
	public void setZhiShiDianMingChengs(String zhiShiDianMingChengs) {
		this.zhiShiDianMingChengs = zhiShiDianMingChengs;
	}

	public void setDingDanId(String dingDanId) {
		this.dingDanId = dingDanId;
	}

	/**
	 * Takes any int. Nothing derives this flag from dianZanList or from zanShu, so a caller must
	 * set all three together when they have to agree.
	 */
	public void setZanBiaoZhi(int zanBiaoZhi) {
		this.zanBiaoZhi = zanBiaoZhi;
	}

	public void setKeCiId(String keCiId) {
		this.keCiId = keCiId;
	}

	public void setBiJiNeiRong(String biJiNeiRong) {
		this.biJiNeiRong = biJiNeiRong;
	}

	/**
	 * zanShu is not derived from dianZanList.size(). After setDianZanList with three entries,
	 * getZanShu still returns whatever was last set here, or 0.
	 */
	public void setZanShu(int zanShu) {
		this.zanShu = zanShu;
	}

	public void setShouKeHuanJie(String shouKeHuanJie) {
		this.shouKeHuanJie = shouKeHuanJie;
	}

	public void setXueDuan(String xueDuan) {
		this.xueDuan = xueDuan;
	}

	public void setNiCheng(String niCheng) {
		this.niCheng = niCheng;
	}

	public void setFaBuBiaoZhi(int faBuBiaoZhi) {
		this.faBuBiaoZhi = faBuBiaoZhi;
	}

	public void setNianJi(String nianJi) {
		this.nianJi = nianJi;
	}

	public void setZhiShiDianIds(String zhiShiDianIds) {
		this.zhiShiDianIds = zhiShiDianIds;
	}

	public void setLeiXing(int leiXing) {
		this.leiXing = leiXing;
	}

	public void setYongHuId(String yongHuId) {
		this.yongHuId = yongHuId;
	}

	public void setTouXiangUrl(String touXiangUrl) {
		this.touXiangUrl = touXiangUrl;
	}

	public void setBiaoTi(String biaoTi) {
		this.biaoTi = biaoTi;
	}

	public void setFaBuShiJian(String faBuShiJian) {
		this.faBuShiJian = faBuShiJian;
	}

	public void setQiuTuiJianShu(int qiuTuiJianShu) {
		this.qiuTuiJianShu = qiuTuiJianShu;
	}

	/**
	 * tuiJianBiaoZhi has an explicit 0 initializer, which equals the int default, so a fresh note
	 * returns 0 here until the setter runs.
	 */
	public int getTuiJianBiaoZhi() {
		return tuiJianBiaoZhi;
	}

	public void setTuiJianBiaoZhi(int tuiJianBiaoZhi) {
		this.tuiJianBiaoZhi = tuiJianBiaoZhi;
	}

	/**
	 * Stores the caller's list reference itself, not a copy, so later changes to that list show
	 * through getVoiceList. Null is accepted and kept.
	 */
	public void setVoiceList(List<MyAndOtherClassNoteBean$VoiceListEntity> voiceList) {
		this.voiceList = voiceList;
	}

	public void setBiJiDingDanList(List<MyAndOtherClassNoteBean$BiJiDingDanListEntity> biJiDingDanList) {
		this.biJiDingDanList = biJiDingDanList;
	}

	public void setDianZanList(List<MyAndOtherClassNoteBean$DianZanListEntity> dianZanList) {
		this.dianZanList = dianZanList;
	}

	/**
	 * Like the other list setters, this keeps the given reference, so the bean and the caller
	 * share one list.
	 */
	public void setImgList(List<MyAndOtherClassNoteBean$ImgListEntity> imgList) {
		this.imgList = imgList;
	}

	public String getZhenShiXingMing() {
		return zhenShiXingMing;
	}

	public int getYueDuBiaoZhi() {
		return yueDuBiaoZhi;
	}

	public String getKeTangBiJiId() {
		return keTangBiJiId;
	}

	public String getXueKe() {
		return xueKe;
	}

	public int getYueDuShu() {
		return yueDuShu;
	}

	public String getChuangJianShiJian() {
		return chuangJianShiJian;
	}

	public String getZhiShiDianMingChengs() {
		return zhiShiDianMingChengs;
	}

	public String getDingDanId() {
		return dingDanId;
	}

	public int getZanBiaoZhi() {
		return zanBiaoZhi;
	}

	public String getKeCiId() {
		return keCiId;
	}

	public String getBiJiNeiRong() {
		return biJiNeiRong;
	}

	public int getZanShu() {
		return zanShu;
	}

	public String getShouKeHuanJie() {
		return shouKeHuanJie;
	}

	public String getXueDuan() {
		return xueDuan;
	}

	public String getNiCheng() {
		return niCheng;
	}

	public int getFaBuBiaoZhi() {
		return faBuBiaoZhi;
	}

	public String getNianJi() {
		return nianJi;
	}

	public String getZhiShiDianIds() {
		return zhiShiDianIds;
	}

	public int getLeiXing() {
		return leiXing;
	}

	public String getYongHuId() {
		return yongHuId;
	}

	public String getTouXiangUrl() {
		return touXiangUrl;
	}

	public String getBiaoTi() {
		return biaoTi;
	}

	public String getFaBuShiJian() {
		return faBuShiJian;
	}

	public int getQiuTuiJianShu() {
		return qiuTuiJianShu;
	}

	/**
	 * Returns the stored list itself, or null if no setter call supplied one, so callers must
	 * check for null before iterating.
	 */
	public List<MyAndOtherClassNoteBean$VoiceListEntity> getVoiceList() {
		return voiceList;
	}

	public List<MyAndOtherClassNoteBean$BiJiDingDanListEntity> getBiJiDingDanList() {
		return biJiDingDanList;
	}

	public List<MyAndOtherClassNoteBean$DianZanListEntity> getDianZanList() {
		return dianZanList;
	}

	public List<MyAndOtherClassNoteBean$ImgListEntity> getImgList() {
		return imgList;
	}
}
