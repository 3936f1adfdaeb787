/*
 * Carries one note as fifteen plain String or int fields plus three lists of child entries, filled
 * by setters and read back by getters with no logic between them. Compared with
 * MyAndOtherClassNoteBean, it lacks dianZanList and the zan, yueDu and tuiJian fields, niCheng,
 * touXiangUrl, zhenShiXingMing and chuangJianShiJian, and it adds gengXinShiJian. Its lists hold
 * the MyClassNoteBean$ entry types, which are distinct from the MyAndOtherClassNoteBean$ ones even
 * where their fields match, so a list of one kind cannot be set on the other bean.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class MyClassNoteBean {

	/**
	 * 授课环节
	 */
	private String shouKeHuanJie;
	/**
	 * 学段
	 */
	private String xueDuan;
	/**
	 * 年级
	 */
	private String nianJi;
	/**
	 * 知识点ID
	 */
	private String zhiShiDianIds;
	/**
	 * 课堂笔记ID
	 */
	private String keTangBiJiId;
	/**
	 * 用户类型
	 */
	private int leiXing;
	/**
	 * 用户ID
	 */
	private String yongHuId;
	/**
	 * 学科
	 */
	private String xueKe;
	/**
	 * 标题
	 */
	private String biaoTi;
	/**
	 * 更新时间
	 */
	private String gengXinShiJian;
	/**
	 * 发布时间
	 */
	private String faBuShiJian;
	/**
	 * 知识点名称
	 */
	private String zhiShiDianMingChengs;
	/**
	 * 订单ID
	 */
	private String dingDanId;
	/**
	 * 课次ID
	 */
	private String keCiId;
	/**
	 * 课堂笔记内容
	 */
	private String biJiNeiRong;
	/**
	 * 语音
	 */
	private List<MyClassNoteBean$VoiceListEntity> voiceList;
	/**
	 * 笔记订单LIST
	 */
	private List<MyClassNoteBean$BiJiDingDanListEntity> biJiDingDanList;
	/**
	 * 图片
	 */
	private List<MyClassNoteBean$ImgListEntity> imgList;

	public void setShouKeHuanJie(String shouKeHuanJie) {
		this.shouKeHuanJie = shouKeHuanJie;
	}

	public void setXueDuan(String xueDuan) {
		this.xueDuan = xueDuan;
	}

	public void setNianJi(String nianJi) {
		this.nianJi = nianJi;
	}

	/**
	 * This is a single String despite the plural name; any splitting is left to callers.
	 */
	public void setZhiShiDianIds(String zhiShiDianIds) {
		this.zhiShiDianIds = zhiShiDianIds;
	}

	public void setKeTangBiJiId(String keTangBiJiId) {
		this.keTangBiJiId = keTangBiJiId;
	}

	/**
	 * leiXing is an int that defaults to 0 and accepts any value; no constant or range is enforced
	 * here.
	 */
	public void setLeiXing(int leiXing) {
		this.leiXing = leiXing;
	}

	public void setYongHuId(String yongHuId) {
		this.yongHuId = yongHuId;
	}

	public void setXueKe(String xueKe) {
		this.xueKe = xueKe;
	}

	public void setBiaoTi(String biaoTi) {
		this.biaoTi = biaoTi;
	}

	/**
	 * Nothing refreshes gengXinShiJian when other setters run; it changes only through this call.
	 */
	public void setGengXinShiJian(String gengXinShiJian) {
		this.gengXinShiJian = gengXinShiJian;
	}

	public void setFaBuShiJian(String faBuShiJian) {
		this.faBuShiJian = faBuShiJian;
	}

	public void setZhiShiDianMingChengs(String zhiShiDianMingChengs) {
		this.zhiShiDianMingChengs = zhiShiDianMingChengs;
	}

	/**
	 * This dingDanId is not checked against the dingDanId of any entry in biJiDingDanList.
	 */
	public void setDingDanId(String dingDanId) {
		this.dingDanId = dingDanId;
	}

	public void setKeCiId(String keCiId) {
		this.keCiId = keCiId;
	}

	public void setBiJiNeiRong(String biJiNeiRong) {
		this.biJiNeiRong = biJiNeiRong;
	}

	/**
	 * Keeps the caller's list reference, so both share one list. Null is stored as is and later
	 * returned by getVoiceList.
	 */
	public void setVoiceList(List<MyClassNoteBean$VoiceListEntity> voiceList) {
		this.voiceList = voiceList;
	}

	public void setBiJiDingDanList(List<MyClassNoteBean$BiJiDingDanListEntity> biJiDingDanList) {
		this.biJiDingDanList = biJiDingDanList;
	}

	public void setImgList(List<MyClassNoteBean$ImgListEntity> imgList) {
		this.imgList = imgList;
	}

	public String getShouKeHuanJie() {
		return shouKeHuanJie;
	}

	public String getXueDuan() {
		return xueDuan;
	}

	public String getNianJi() {
		return nianJi;
	}

	public String getZhiShiDianIds() {
		return zhiShiDianIds;
	}

	public String getKeTangBiJiId() {
		return keTangBiJiId;
	}

	public int getLeiXing() {
		return leiXing;
	}

	public String getYongHuId() {
		return yongHuId;
	}

	public String getXueKe() {
		return xueKe;
	}

	public String getBiaoTi() {
		return biaoTi;
	}

	public String getGengXinShiJian() {
		return gengXinShiJian;
	}

	public String getFaBuShiJian() {
		return faBuShiJian;
	}

	public String getZhiShiDianMingChengs() {
		return zhiShiDianMingChengs;
	}

	public String getDingDanId() {
		return dingDanId;
	}

	public String getKeCiId() {
		return keCiId;
	}

	public String getBiJiNeiRong() {
		return biJiNeiRong;
	}

	/**
	 * Returns the stored reference or null; the same holds for getBiJiDingDanList and getImgList.
	 */
	public List<MyClassNoteBean$VoiceListEntity> getVoiceList() {
		return voiceList;
	}

	public List<MyClassNoteBean$BiJiDingDanListEntity> getBiJiDingDanList() {
		return biJiDingDanList;
	}

	public List<MyClassNoteBean$ImgListEntity> getImgList() {
		return imgList;
	}

}
