/*
 * Holds one like entry as seven String fields, each with a setter and getter and no checks. Its
 * fields match DianZanListEntity inside ClassNoteQuanBean one for one. Unlike that class, it keeps
 * the default no-argument constructor, so an instance can be built empty and filled field by
 * field, with every field null until set.
 */
package com.talretix.onehourteacher.bean;

public class DianZanPersonBean {
    private String dianZanShiJian;
    private String zhenShiXingMing;
    private String niCheng;
    private String zanYongHuId;
    private String ktbjzId;
    private String touXiangUrl;
    private String keTangBiJiId;

    public void setDianZanShiJian(String dianZanShiJian) {
        this.dianZanShiJian = dianZanShiJian;
    }

    public void setZhenShiXingMing(String zhenShiXingMing) {
        this.zhenShiXingMing = zhenShiXingMing;
    }

    public void setNiCheng(String niCheng) {
        this.niCheng = niCheng;
    }

    public void setZanYongHuId(String zanYongHuId) {
        this.zanYongHuId = zanYongHuId;
    }

    public void setKtbjzId(String ktbjzId) {
        this.ktbjzId = ktbjzId;
    }

    public void setTouXiangUrl(String touXiangUrl) {
        this.touXiangUrl = touXiangUrl;
    }

    public void setKeTangBiJiId(String keTangBiJiId) {
        this.keTangBiJiId = keTangBiJiId;
    }

    public String getDianZanShiJian() {
        return dianZanShiJian;
    }

    public String getZhenShiXingMing() {
        return zhenShiXingMing;
    }

    public String getNiCheng() {
        return niCheng;
    }

    public String getZanYongHuId() {
        return zanYongHuId;
    }

    public String getKtbjzId() {
        return ktbjzId;
    }

    public String getTouXiangUrl() {
        return touXiangUrl;
    }

    public String getKeTangBiJiId() {
        return keTangBiJiId;
    }
}
