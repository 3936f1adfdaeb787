/*
 * Holds one record as private fields with plain getter and setter pairs: 20 String fields, three
 * int fields and one boolean, none of them validated or derived. A new instance has its String
 * fields null, its int fields 0 and isChecked false. Because of this, an int that was never set
 * cannot be told apart from a real 0. Setters may be called in any order.
 */
package com.talretix.onehourteacher.bean;

public class OrderTimeBean {
    private String zhuangTai;
    private String dingDanShangKeShiJianId;
    private String shangKeLeiXing;
    /**
     * id, dingDanId and dingDanShangKeShiJianId are three independent String ids, so compare them
     * with equals. Nothing here links one to another.
     */
    private String id;
    private String dingDanId;
    /**
     * This value is stored as given. No method computes it from danCiShouKeDanJia,
     * danCiChangDiFeiYong or keTangDanJia, so updating one of those does not change it.
     */
    private String danCiZongFeiYong;
    private String keTangDanJia;
    /**
     * This is spelled danCiChangDiFeiYong here but danCichangDiFeiYong in OrderTime, so the
     * accessor names differ as well.
     */
    private String danCiChangDiFeiYong;
    private String weiDu;
    private String jingDu;
    /**
     * suoDingZhuangTai and zhuangTai are independent strings, and nothing here keeps them
     * consistent.
     */
    private String suoDingZhuangTai;
    private String diZhi;
    private String chuangJianShiJian;
    /**
     * This is an int here, while OrderTime holds the same name as String; 0 also serves as the
     * unset value.
     */
    private int xingQiJi;
    private String danCiShouKeDanJia;
    private String keTangId;
    private String qiShiShiJian;
    private String jieZhiShiJian;
    /**
     * Like xingQiJi, this is an int with no range enforced, so any int, negative included, is
     * stored as given.
     */
    private int shangKeBiaoZhi;
    private String changDiMing;
    private boolean isChecked=false;
    /**
     * shouKeLeiXing (int) and shangKeLeiXing (String) are separate fields despite the similar
     * names, and setting one leaves the other untouched.
     */
    private int shouKeLeiXing;
    private String suiJiMa;
    private String shiJianChangDu;

    public String getShiJianChangDu() {
        return shiJianChangDu;
    }

    public void setShiJianChangDu(String shiJianChangDu) {
        this.shiJianChangDu = shiJianChangDu;
    }

    public String getChangDiMing() {
        return changDiMing;
    }

    public void setChangDiMing(String changDiMing) {
        this.changDiMing = changDiMing;
    }

    public int getXingQiJi() {
        return xingQiJi;
    }

    public void setXingQiJi(int xingQiJi) {
        this.xingQiJi = xingQiJi;
    }

    public String getDiZhi() {
        return diZhi;
    }

    public void setDiZhi(String diZhi) {
        this.diZhi = diZhi;
    }

    public String getSuiJiMa() {
        return suiJiMa;
    }

    public void setSuiJiMa(String suiJiMa) {
        this.suiJiMa = suiJiMa;
    }

    public String getSuoDingZhuangTai() {
        return suoDingZhuangTai;
    }

    public void setSuoDingZhuangTai(String suoDingZhuangTai) {
        this.suoDingZhuangTai = suoDingZhuangTai;
    }

    public String getDanCiZongFeiYong() {
        return danCiZongFeiYong;
    }

    public void setDanCiZongFeiYong(String danCiZongFeiYong) {
        this.danCiZongFeiYong = danCiZongFeiYong;
    }

    public String getKeTangDanJia() {
        return keTangDanJia;
    }

    public void setKeTangDanJia(String keTangDanJia) {
        this.keTangDanJia = keTangDanJia;
    }

    public String getDingDanShangKeShiJianId() {
        return dingDanShangKeShiJianId;
    }

    public void setDingDanShangKeShiJianId(String dingDanShangKeShiJianId) {
        this.dingDanShangKeShiJianId = dingDanShangKeShiJianId;
    }

    /**
     * isChecked() and setIsChecked() do not form one JavaBeans property. Introspection reads them
     * as a read-only checked and a write-only isChecked, so tools that bind by property name see
     * two halves.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getShouKeLeiXing() {
        return shouKeLeiXing;
    }

    public void setShouKeLeiXing(int shouKeLeiXing) {
        this.shouKeLeiXing = shouKeLeiXing;
    }

    public String getKeTangId() {
        return keTangId;
    }

    public void setKeTangId(String keTangId) {
        this.keTangId = keTangId;
    }

    public String getDanCiShouKeDanJia() {
        return danCiShouKeDanJia;
    }

    public void setDanCiShouKeDanJia(String danCiShouKeDanJia) {
        this.danCiShouKeDanJia = danCiShouKeDanJia;
    }

    public String getWeiDu() {
        return weiDu;
    }

    public void setWeiDu(String weiDu) {
        this.weiDu = weiDu;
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

    public int getShangKeBiaoZhi() {
        return shangKeBiaoZhi;
    }

    public void setShangKeBiaoZhi(int shangKeBiaoZhi) {
        this.shangKeBiaoZhi = shangKeBiaoZhi;
    }

    public String getJingDu() {
        return jingDu;
    }

    public void setJingDu(String jingDu) {
        this.jingDu = jingDu;
    }

    public String getChuangJianShiJian() {
        return chuangJianShiJian;
    }

    public void setChuangJianShiJian(String chuangJianShiJian) {
        this.chuangJianShiJian = chuangJianShiJian;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDanCiChangDiFeiYong() {
        return danCiChangDiFeiYong;
    }

    public void setDanCiChangDiFeiYong(String danCiChangDiFeiYong) {
        this.danCiChangDiFeiYong = danCiChangDiFeiYong;
    }

    public String getDingDanId() {
        return dingDanId;
    }

    public void setDingDanId(String dingDanId) {
        this.dingDanId = dingDanId;
    }

    public String getZhuangTai() {
        return zhuangTai;
    }

    public void setZhuangTai(String zhuangTai) {
        this.zhuangTai = zhuangTai;
    }

    public String getShangKeLeiXing() {
        return shangKeLeiXing;
    }

    public void setShangKeLeiXing(String shangKeLeiXing) {
        this.shangKeLeiXing = shangKeLeiXing;
    }
}
