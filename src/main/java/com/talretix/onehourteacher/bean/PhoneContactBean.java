/*
 * Holds one record in seven public String fields. Six of them have getter and setter pairs, while
 * touXiangUrl is reachable only through the field itself.
 */
package com.talretix.onehourteacher.bean;

public class PhoneContactBean {
    public String DisPlayName;
    /**
     * Phone and shouJiHaoMa are separate fields with separate setters, so writing one does not
     * change the other.
     */
    public String Phone;
    public String yongHuId;
    public String biaoZhi;
    public String shouJiHaoMa;
    public String sortLetters;
    public String touXiangUrl;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }



    public String getDisPlayName() {
        return DisPlayName;
    }

    /**
     * The parameter differs from the field only in letter case, so this unqualified assignment
     * writes the field DisPlayName, because Java names are case-sensitive.
     */
    public void setDisPlayName(String disPlayName) {
        DisPlayName = disPlayName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getYongHuId() {
        return yongHuId;
    }

    public void setYongHuId(String yongHuId) {
        this.yongHuId = yongHuId;
    }

    public String getBiaoZhi() {
        return biaoZhi;
    }

    public void setBiaoZhi(String biaoZhi) {
        this.biaoZhi = biaoZhi;
    }

    public String getShouJiHaoMa() {
        return shouJiHaoMa;
    }

    public void setShouJiHaoMa(String shouJiHaoMa) {
        this.shouJiHaoMa = shouJiHaoMa;
    }
}
