/*
 * Holds six public String values for one entry, five set by the constructor and all six readable
 * and writable both directly and through getters and setters. Because the fields are public, a
 * direct assignment and a setter call change the same state, so neither path can enforce a rule
 * that the other bypasses. sortLetters is the only field the constructor leaves out.
 */
package com.talretix.onehourteacher.bean;

public class ZhuanZhangPersonBean {
    public String xianShiMing;
    public String touXiangUrl;
    public String yongHuId;
    public String zhenShiXingMing;
    public String niCheng;
    public String sortLetters;

    /**
     * Does not take sortLetters, so that field stays null until setSortLetters or a direct
     * assignment fills it; code that sorts or groups on it must set it first.
     */
    public ZhuanZhangPersonBean(String xianShiMing, String touXiangUrl, String yongHuId, String zhenShiXingMing, String niCheng) {
        this.xianShiMing = xianShiMing;
        this.touXiangUrl = touXiangUrl;
        this.yongHuId = yongHuId;
        this.zhenShiXingMing = zhenShiXingMing;
        this.niCheng = niCheng;
    }

    public String getXianShiMing() {
        return xianShiMing;
    }

    public void setXianShiMing(String xianShiMing) {
        this.xianShiMing = xianShiMing;
    }

    public String getTouXiangUrl() {
        return touXiangUrl;
    }

    public void setTouXiangUrl(String touXiangUrl) {
        this.touXiangUrl = touXiangUrl;
    }

    public String getYongHuId() {
        return yongHuId;
    }

    public void setYongHuId(String yongHuId) {
        this.yongHuId = yongHuId;
    }

    public String getZhenShiXingMing() {
        return zhenShiXingMing;
    }

    public void setZhenShiXingMing(String zhenShiXingMing) {
        this.zhenShiXingMing = zhenShiXingMing;
    }

    public String getNiCheng() {
        return niCheng;
    }

    public void setNiCheng(String niCheng) {
        this.niCheng = niCheng;
    }
    /**
     * Returns null for any instance whose sortLetters was never set after construction.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }


}
