/*
 * Holds four strings for one contact entry, fixed at construction and changeable later through
 * setters; it has no logic of its own.
 */
package com.talretix.onehourteacher.bean;

/**
 * 类描述：排序后的联系人Bean
 */
public class SortContactsBean {

    private String sortLetters;  //显示数据拼音的首字母
    private String haoYouYongHuId;//好友用户id
    private String touXiang;//头像
    private String xianShiMing;//显示名

    /**
     * The only constructor, so every instance needs all four values; all are Strings, so passing
     * them in the wrong order still compiles.
     */
    public SortContactsBean(String sortLetters, String haoYouYongHuId, String touXiang, String xianShiMing) {
        super();
        this.sortLetters = sortLetters;
        this.haoYouYongHuId = haoYouYongHuId;
        this.touXiang = touXiang;
        this.xianShiMing = xianShiMing;
    }

    public String getXianShiMing() {
        return xianShiMing;
    }

    public void setXianShiMing(String xianShiMing) {
        this.xianShiMing = xianShiMing;
    }

    public String getTouXiang() {
        return touXiang;
    }

    public void setTouXiang(String touXiang) {
        this.touXiang = touXiang;
    }

    public String getHaoYouYongHuId() {
        return haoYouYongHuId;
    }

    public void setHaoYouYongHuId(String haoYouYongHuId) {
        this.haoYouYongHuId = haoYouYongHuId;
    }

    /**
     * Returns whatever was passed in, which may be null, since nothing here fills in or checks the
     * value.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

}
