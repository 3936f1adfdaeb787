/*
 * Holds sixteen String values, each with a getter and a setter that store or return it unchanged;
 * nothing converts, validates or relates them.
 */
package com.talretix.onehourteacher.bean;

public class NearByStudent {

    /**
     * The fields have no access modifier, so any class in this package can read or write them
     * directly and bypass the accessors.
     */
    String touXiangUrl;
    String laoShiZongFeiYong;
    /**
     * jingDu and weiDu are kept as Strings like every other field here. Any numeric conversion,
     * and handling of a value that does not parse, falls to callers.
     */
    String jingDu;
    String weiDu;
    String dingDanId;
    /**
     * juLi is also a String, so sorting by it compares text unless a caller converts it first. As
     * text, "10" comes before "9".
     */
    String juLi;
    String shouKeLeiXing;
    String keci;
    String jiaZhangXingMing;
    String xueDuan;
    String xueKe;
    String nianJi;
    String haiZiXingMing;
    String haiZiXingBie;
    String shangKeDiZhi;
    String haiZiTouXiangUrl;

    /**
     * Returns null until setHaiZiTouXiangUrl runs; nothing falls back to touXiangUrl.
     */
    public String getHaiZiTouXiangUrl() {
        return haiZiTouXiangUrl;
    }

    public void setHaiZiTouXiangUrl(String haiZiTouXiangUrl) {
        this.haiZiTouXiangUrl = haiZiTouXiangUrl;
    }

    public String getShouKeLeiXing() {
        return shouKeLeiXing;
    }

    public void setShouKeLeiXing(String shouKeLeiXing) {
        this.shouKeLeiXing = shouKeLeiXing;
    }

    /**
     * By JavaBeans naming, getKeci and setKeci form a property named keci, matching the field.
     */
    public String getKeci() {
        return keci;
    }

    public void setKeci(String keci) {
        this.keci = keci;
    }

    public String getTouXiangUrl() {
        return touXiangUrl;
    }

    public void setTouXiangUrl(String touXiangUrl) {
        this.touXiangUrl = touXiangUrl;
    }

    public String getJiaZhangXingMing() {
        return jiaZhangXingMing;
    }

    public void setJiaZhangXingMing(String jiaZhangXingMing) {
        this.jiaZhangXingMing = jiaZhangXingMing;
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

    public String getNianJi() {
        return nianJi;
    }

    public void setNianJi(String nianJi) {
        this.nianJi = nianJi;
    }

    public String getHaiZiXingMing() {
        return haiZiXingMing;
    }

    public void setHaiZiXingMing(String haiZiXingMing) {
        this.haiZiXingMing = haiZiXingMing;
    }

    public String getHaiZiXingBie() {
        return haiZiXingBie;
    }

    public void setHaiZiXingBie(String haiZiXingBie) {
        this.haiZiXingBie = haiZiXingBie;
    }

    public String getShangKeDiZhi() {
        return shangKeDiZhi;
    }

    public void setShangKeDiZhi(String shangKeDiZhi) {
        this.shangKeDiZhi = shangKeDiZhi;
    }

    public String getJingDu() {
        return jingDu;
    }

    public void setJingDu(String jingDu) {
        this.jingDu = jingDu;
    }

    public String getWeiDu() {
        return weiDu;
    }

    public void setWeiDu(String weiDu) {
        this.weiDu = weiDu;
    }

    public String getDingDanId() {
        return dingDanId;
    }

    public void setDingDanId(String dingDanId) {
        this.dingDanId = dingDanId;
    }

    public String getJuLi() {
        return juLi;
    }

    public void setJuLi(String juLi) {
        this.juLi = juLi;
    }

    public String getLaoShiZongFeiYong() {
        return laoShiZongFeiYong;
    }

    /**
     * Any String, including null or an empty one, is stored as given.
     */
    public void setLaoShiZongFeiYong(String laoShiZongFeiYong) {
        this.laoShiZongFeiYong = laoShiZongFeiYong;
    }
}
