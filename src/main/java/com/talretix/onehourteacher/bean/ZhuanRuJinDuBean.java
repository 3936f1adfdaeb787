/*
 * Holds eight values for one entry, seven Strings and one int, each with its own getter and setter
 * and no other logic. No constructor is declared, so an instance starts empty: every String field
 * is null and chuLiZhuangTai is 0 until it is set. Amounts and other values stored as Strings are
 * kept as given, with no parsing or formatting, and any such work is left to the caller.
 */
package com.talretix.onehourteacher.bean;

public class ZhuanRuJinDuBean {
    private String studentName;
    private String jinE;
    private String shenQingShiJian;
    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int chuLiZhuangTai;
    private String schoolName;
    private String chuLiZhongShiJian;
    private String wanChengShiJian;

    public String getWanChengShiJian() {
        return wanChengShiJian;
    }

    public void setWanChengShiJian(String wanChengShiJian) {
        this.wanChengShiJian = wanChengShiJian;
    }

    /**
     * Reads jiGouDianHua, which is declared at the end of the class; Java allows a method to use a
     * field declared below it, so the two can be moved apart without breaking anything.
     */
    public String getJiGouDianHua() {
        return jiGouDianHua;
    }

    public void setJiGouDianHua(String jiGouDianHua) {
        this.jiGouDianHua = jiGouDianHua;
    }

    public void setStudentName(String studentName) {
         this.studentName = studentName;
     }
     /**
      * The value stays a String, so arithmetic or numeric sorting on it needs a conversion by the
      * caller.
      */
     public void setJinE(String jinE) {
         this.jinE = jinE;
     }
     public void setShenQingShiJian(String shenQingShiJian) {
         this.shenQingShiJian = shenQingShiJian;
     }
     public void setChuLiZhuangTai(int chuLiZhuangTai) {
         this.chuLiZhuangTai = chuLiZhuangTai;
     }
     public void setSchoolName(String schoolName) {
         this.schoolName = schoolName;
     }
     public void setChuLiZhongShiJian(String chuLiZhongShiJian) {
         this.chuLiZhongShiJian = chuLiZhongShiJian;
     }
     public String getStudentName() {
         return studentName;
     }

     public String getJinE() {
         return jinE;
     }

     public String getShenQingShiJian() {
         return shenQingShiJian;
     }

     public int getChuLiZhuangTai() {
         return chuLiZhuangTai;
     }

     public String getSchoolName() {
         return schoolName;
     }

     public String getChuLiZhongShiJian() {
         return chuLiZhongShiJian;
     }

    private String jiGouDianHua;

}
