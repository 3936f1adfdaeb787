/*
 * Holds five String values for one entry, all set together by the single constructor and
 * afterwards each readable and replaceable through its own getter and setter. No no-argument
 * constructor exists, so every instance must be built with all five values supplied at once; none
 * of them is checked, and null is accepted for each.
 */
package com.talretix.onehourteacher.bean;

/**
 * 用户信息
 */

public class UserBean {
    private String sortLetters;
    private String xianShiMing;
    private String touXiangUrl;
    private String haoYouYongHuId;
    private String shouJiHaoMa;

    /**
     * All five parameters are Strings, so swapping two arguments still compiles and silently
     * stores each value in the wrong field; the order is sortLetters, xianShiMing, touXiangUrl,
     * haoYouYongHuId, shouJiHaoMa.
     */
    public UserBean(String sortLetters, String xianShiMing, String touXiangUrl, String haoYouYongHuId, String shouJiHaoMa) {
        this.sortLetters = sortLetters;
        this.xianShiMing = xianShiMing;
        this.touXiangUrl = touXiangUrl;
        this.haoYouYongHuId = haoYouYongHuId;
        this.shouJiHaoMa = shouJiHaoMa;
    }

    public String getShouJiHaoMa() {
        return shouJiHaoMa;
    }

    public void setShouJiHaoMa(String shouJiHaoMa) {
        this.shouJiHaoMa = shouJiHaoMa;
    }

    /**
     * Returns the stored value unchanged; nothing here keeps it in step with xianShiMing, so a
     * caller that changes one must update the other itself.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setXianShiMing(String xianShiMing) {
        this.xianShiMing = xianShiMing;
    }

    public void setTouXiangUrl(String touXiangUrl) {
        this.touXiangUrl = touXiangUrl;
    }

    public void setHaoYouYongHuId(String haoYouYongHuId) {
        this.haoYouYongHuId = haoYouYongHuId;
    }

    public String getXianShiMing() {
        return xianShiMing;
    }

    public String getTouXiangUrl() {
        return touXiangUrl;
    }

    public String getHaoYouYongHuId() {
        return haoYouYongHuId;
    }
}
