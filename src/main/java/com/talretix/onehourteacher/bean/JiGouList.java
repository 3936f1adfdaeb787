/*
 * Holds a response made of an int code, a message, one int flag and a list of ListEntity records,
 * each record carrying three strings and three int flags. Every field is private and reached only
 * through plain getter and setter pairs with no checks, so whatever is set is returned unchanged,
 * including null.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class JiGouList {

    private int code;
    private String message;
    private int shiFouZhanShiPingKeShiChangAnNiu;
    /**
     * Stays null until setList is called; getList returns the very reference that was set, so
     * later changes made to that list are seen through this object too.
     */
    private List<ListEntity> list;
    public void setCode(int code) {
        this.code = code;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setShiFouZhanShiPingKeShiChangAnNiu(int shiFouZhanShiPingKeShiChangAnNiu) {
        this.shiFouZhanShiPingKeShiChangAnNiu = shiFouZhanShiPingKeShiChangAnNiu;
    }
    public void setList(List<ListEntity> list) {
        this.list = list;
    }
    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
    public int getShiFouZhanShiPingKeShiChangAnNiu() {
        return shiFouZhanShiPingKeShiChangAnNiu;
    }
    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Static nested, so a ListEntity can be created without a JiGouList instance; its int fields
     * default to 0 and its String fields to null until their setters run.
     */
    public static class ListEntity {

        private String jiGouId;
        private String mingCheng;
        private String erpCorpCode;
        private int qiangDanBiaoZhi;
        private int pinKeBiaoZhi;
        private int laoShiBiaoZhi;
        public void setJiGouId(String jiGouId) {
            this.jiGouId = jiGouId;
        }
        public void setMingCheng(String mingCheng) {
            this.mingCheng = mingCheng;
        }
        public void setErpCorpCode(String erpCorpCode) {
            this.erpCorpCode = erpCorpCode;
        }
        public void setQiangDanBiaoZhi(int qiangDanBiaoZhi) {
            this.qiangDanBiaoZhi = qiangDanBiaoZhi;
        }
        public void setPinKeBiaoZhi(int pinKeBiaoZhi) {
            this.pinKeBiaoZhi = pinKeBiaoZhi;
        }
        public void setLaoShiBiaoZhi(int laoShiBiaoZhi) {
            this.laoShiBiaoZhi = laoShiBiaoZhi;
        }
        public String getJiGouId() {
            return jiGouId;
        }
        public String getMingCheng() {
            return mingCheng;
        }
        public String getErpCorpCode() {
            return erpCorpCode;
        }
        public int getQiangDanBiaoZhi() {
            return qiangDanBiaoZhi;
        }
        public int getPinKeBiaoZhi() {
            return pinKeBiaoZhi;
        }
        public int getLaoShiBiaoZhi() {
            return laoShiBiaoZhi;
        }

    }

}
