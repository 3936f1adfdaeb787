/*
 * Holds one record in private fields, each written by its own setter and read by its own getter,
 * with no checks, copying or derived values. Setters may be called in any order and any may be
 * skipped. A String field that was never set reads as null, and a numeric field that was never set
 * reads as 0.0. A missing coordinate, score or juLi therefore cannot be told apart from a real
 * zero. shiFouYouDianNao and shiFouMan are kept as String rather than boolean, so callers compare
 * text.
 */
package com.talretix.onehourteacher.bean;

/***
 * 找课堂列表请求回来的课堂实体Bean
 */
public class NearClassBean {
    /**
     * 课堂Id
     */
    private String keTangId;
    /**
     * 课堂名称
     */
    private String keTangMingCheng;
    /**
     * 课堂地址
     */
    private String diZhi;
    /**
     * 经度
     */
    private double jingDu;
    /**
     * 纬度
     */
    private double weiDu;
    /**
     * 评价分数
     */
    private float pingJiaFenShu;
    /**
     * 头像URL
     */
    private String touXiangUrl;
    /**
     * 距离
     */
    private double juLi;
    /**
     * 是否有电脑
     */
    private String shiFouYouDianNao;
    /**
     * 是否满员
     */
    private String shiFouMan;

    public void setWeiDu(double weiDu) {
        this.weiDu = weiDu;
    }

    public void setKeTangMingCheng(String keTangMingCheng) {

        this.keTangMingCheng = keTangMingCheng;
    }

    public void setDiZhi(String diZhi) {

        this.diZhi = diZhi;
    }

    /**
     * jingDu and weiDu are doubles here, while OrderItem and OrderTimeBean use the same names as
     * String fields that must be parsed first.
     */
    public void setJingDu(double jingDu) {

        this.jingDu = jingDu;
    }

    /**
     * Takes an int, which Java widens into the float field, so values stored through this setter
     * are whole numbers even though the getter returns float.
     */
    public void setPingJiaFenShu(int pingJiaFenShu) {

        this.pingJiaFenShu = pingJiaFenShu;
    }

    public void setTouXiangUrl(String touXiangUrl) {

        this.touXiangUrl = touXiangUrl;
    }

    public void setJuLi(double juLi) {

        this.juLi = juLi;
    }

    public void setShiFouYouDianNao(String shiFouYouDianNao) {

        this.shiFouYouDianNao = shiFouYouDianNao;
    }

    public void setShiFouMan(String shiFouMan) {

        this.shiFouMan = shiFouMan;
    }

    public void setKeTangId(String keTangId) {

        this.keTangId = keTangId;
    }


    public double getWeiDu() {
        return weiDu;
    }

    public String getKeTangMingCheng() {
        return keTangMingCheng;
    }

    public String getDiZhi() {
        return diZhi;
    }

    public double getJingDu() {
        return jingDu;
    }

    public float getPingJiaFenShu() {
        return pingJiaFenShu;
    }

    public String getTouXiangUrl() {
        return touXiangUrl;
    }

    public double getJuLi() {
        return juLi;
    }

    public String getShiFouYouDianNao() {
        return shiFouYouDianNao;
    }

    public String getShiFouMan() {
        return shiFouMan;
    }

    public String getKeTangId() {
        return keTangId;
    }
}
