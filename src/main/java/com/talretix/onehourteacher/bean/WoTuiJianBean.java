package com.talretix.onehourteacher.bean;

//我推荐
public class WoTuiJianBean {

    /**
     * There is no constructor, so until a setter runs every int flag reads 0 and every String
     * reads null. A 0 from a getter looks the same as a value that was never set.
     */
    private String beiTuiJianRenId;
    private int beiTuiJianRenShanChuBiaoZhi;
    private String beiTuiJianRenXianShiMing;
    private String gengXinShiJian;
    private int hongBao;
    private String keTangBiJiId;
    private int lingQuBiaoZhi;
    private String muBiaoRenXianShiMing;
    private String qiuTuiJianShiJian;
    /**
     * The int flags and states take any int value; nothing in this class limits them to a range or
     * a fixed set.
     */
    private int qiuTuiJianZhuangTai;
    private String touXiangUrl;
    private String tuiJianId;
    private int tuiJianLeiXing;
    private String tuiJianMuBiaoRenId;
    private int tuiJianMuBiaoRenShanChuBiaoZhi;
    private int tuiJianMuBiaoRenTongYiBiaoZhi;
    private int tuiJianRenShanChuBiaoZhi;
    private int tuiJianRenTongYiBiaoZhi;
    /**
     * Setters store the argument exactly as given, including null or an empty string, with no
     * check or conversion.
     */
    public void setTuiJianMuBiaoRenId(String tuiJianMuBiaoRenId) {
         this.tuiJianMuBiaoRenId = tuiJianMuBiaoRenId;
     }
     public void setBeiTuiJianRenXianShiMing(String beiTuiJianRenXianShiMing) {
         this.beiTuiJianRenXianShiMing = beiTuiJianRenXianShiMing;
     }
     public void setQiuTuiJianShiJian(String qiuTuiJianShiJian) {
         this.qiuTuiJianShiJian = qiuTuiJianShiJian;
     }
     public void setTuiJianLeiXing(int tuiJianLeiXing) {
         this.tuiJianLeiXing = tuiJianLeiXing;
     }
     public void setTuiJianMuBiaoRenShanChuBiaoZhi(int tuiJianMuBiaoRenShanChuBiaoZhi) {
         this.tuiJianMuBiaoRenShanChuBiaoZhi = tuiJianMuBiaoRenShanChuBiaoZhi;
     }
     public void setTuiJianMuBiaoRenTongYiBiaoZhi(int tuiJianMuBiaoRenTongYiBiaoZhi) {
         this.tuiJianMuBiaoRenTongYiBiaoZhi = tuiJianMuBiaoRenTongYiBiaoZhi;
     }
     public void setKeTangBiJiId(String keTangBiJiId) {
         this.keTangBiJiId = keTangBiJiId;
     }
     public void setBeiTuiJianRenShanChuBiaoZhi(int beiTuiJianRenShanChuBiaoZhi) {
         this.beiTuiJianRenShanChuBiaoZhi = beiTuiJianRenShanChuBiaoZhi;
     }
     public void setQiuTuiJianZhuangTai(int qiuTuiJianZhuangTai) {
         this.qiuTuiJianZhuangTai = qiuTuiJianZhuangTai;
     }
     public void setTuiJianRenTongYiBiaoZhi(int tuiJianRenTongYiBiaoZhi) {
         this.tuiJianRenTongYiBiaoZhi = tuiJianRenTongYiBiaoZhi;
     }
     public void setMuBiaoRenXianShiMing(String muBiaoRenXianShiMing) {
         this.muBiaoRenXianShiMing = muBiaoRenXianShiMing;
     }
     public void setLingQuBiaoZhi(int lingQuBiaoZhi) {
         this.lingQuBiaoZhi = lingQuBiaoZhi;
     }
  
     public void setTuiJianId(String tuiJianId) {
         this.tuiJianId = tuiJianId;
     }
     public void setTuiJianRenShanChuBiaoZhi(int tuiJianRenShanChuBiaoZhi) {
         this.tuiJianRenShanChuBiaoZhi = tuiJianRenShanChuBiaoZhi;
     }
     public void setTouXiangUrl(String touXiangUrl) {
         this.touXiangUrl = touXiangUrl;
     }
     public void setGengXinShiJian(String gengXinShiJian) {
         this.gengXinShiJian = gengXinShiJian;
     }
     public void setBeiTuiJianRenId(String beiTuiJianRenId) {
         this.beiTuiJianRenId = beiTuiJianRenId;
     }
     public void setHongBao(int hongBao) {
         this.hongBao = hongBao;
     }
     /**
      * Getters return the stored value unchanged. The String fields may therefore be null when
      * their setter was never called or was given null.
      */
     public String getTuiJianMuBiaoRenId() {
         return tuiJianMuBiaoRenId;
     }
     public String getBeiTuiJianRenXianShiMing() {
         return beiTuiJianRenXianShiMing;
     }
     public String getQiuTuiJianShiJian() {
         return qiuTuiJianShiJian;
     }
     public int getTuiJianLeiXing() {
         return tuiJianLeiXing;
     }
     public int getTuiJianMuBiaoRenShanChuBiaoZhi() {
         return tuiJianMuBiaoRenShanChuBiaoZhi;
     }
     public int getTuiJianMuBiaoRenTongYiBiaoZhi() {
         return tuiJianMuBiaoRenTongYiBiaoZhi;
     }
     public String getKeTangBiJiId() {
         return keTangBiJiId;
     }
     public int getBeiTuiJianRenShanChuBiaoZhi() {
         return beiTuiJianRenShanChuBiaoZhi;
     }
     public int getQiuTuiJianZhuangTai() {
         return qiuTuiJianZhuangTai;
     }
     public int getTuiJianRenTongYiBiaoZhi() {
         return tuiJianRenTongYiBiaoZhi;
     }
     public String getMuBiaoRenXianShiMing() {
         return muBiaoRenXianShiMing;
     }
     public int getLingQuBiaoZhi() {
         return lingQuBiaoZhi;
     }
   
     public String getTuiJianId() {
         return tuiJianId;
     }
     public int getTuiJianRenShanChuBiaoZhi() {
         return tuiJianRenShanChuBiaoZhi;
     }
     public String getTouXiangUrl() {
         return touXiangUrl;
     }
     public String getGengXinShiJian() {
         return gengXinShiJian;
     }
     public String getBeiTuiJianRenId() {
         return beiTuiJianRenId;
     }
     public int getHongBao() {
         return hongBao;
     }

}
