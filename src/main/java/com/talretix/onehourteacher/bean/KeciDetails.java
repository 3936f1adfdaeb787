/*
 * Holds a lesson-detail response: a code, a message and a list of ListEntity records, plus a set
 * of header fields that can only be read. Each ListEntity record holds string ids and text,
 * several int codes, a double length and two boolean flags, behind getter and setter pairs that
 * store and return values unchanged. The header fields have getters but no setters anywhere in the
 * class, so their values come only from Java defaults or from field access outside the class such
 * as reflection.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class KeciDetails {

    private int code;
    private String message;
    /**
     * Null until setList runs; getList hands back that same list reference.
     */
    private List<ListEntity> list;
    public void setCode(int code) {
        this.code = code;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setList(List<ListEntity> list) {
        this.list = list;
    }
    /**
     * Returns 0 until setCode runs, since an int field defaults to 0.
     */
    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
    public List<ListEntity> getList() {
        return list;
    }

    // Header of the lesson detail (huoQuLaoShiKeCiXiangQing): status 1 means found; the two
    // times are epoch milliseconds as text.
    private int status;
    /**
     * None of these header fields has a setter, so code in this class never writes them; the
     * strings stay null and quanBuKeCiShuLiang stays 0 unless filled from outside, for example by
     * reflection.
     */
    private String lianXiShiBaiDianHua;
    private String keCiKaiShiShiJian;
    private String keCiJieShuShiJian;
    private String daiShangKeShu;
    /**
     * Boxed Integer, unlike the int field of the same name in ListEntity, so assigning it to an
     * int while it is null throws NullPointerException.
     */
    private Integer shangKeBiaoZhi;
    private String dingDanBianHao;
    private int quanBuKeCiShuLiang;
    private String dianZiQianMing;
    private String tuiKeDaoZhiDaiShang;
    private String shangKeDiDian;
    public int getStatus() {
        return status;
    }
    public String getLianXiShiBaiDianHua() {
        return lianXiShiBaiDianHua;
    }
    public String getKeCiKaiShiShiJian() {
        return keCiKaiShiShiJian;
    }
    public String getKeCiJieShuShiJian() {
        return keCiJieShuShiJian;
    }
    public String getDaiShangKeShu() {
        return daiShangKeShu;
    }
    public Integer getShangKeBiaoZhi() {
        return shangKeBiaoZhi;
    }
    public String getDingDanBianHao() {
        return dingDanBianHao;
    }
    public int getQuanBuKeCiShuLiang() {
        return quanBuKeCiShuLiang;
    }
    public String getDianZiQianMing() {
        return dianZiQianMing;
    }
    public String getTuiKeDaoZhiDaiShang() {
        return tuiKeDaoZhiDaiShang;
    }
    public String getShangKeDiDian() {
        return shangKeDiDian;
    }

    /**
     * Static nested, so it can be created without a KeciDetails instance. Fields and accessors are
     * interleaved rather than grouped, so a field's getter or setter may sit above or below its
     * declaration.
     */
    public static class ListEntity {

        /**
         * A double, so a fractional length such as 1.5 is kept, unlike the String length field in
         * KeBiaoBean.
         */
        private double shiJianChangDu;
        /**
         * Both flags start false; isChecked has two setters, setChecked and setIsChecked, which
         * write the same field, so either works and the later call wins.
         */
        private boolean isChecked;
        private boolean isShowYuanYou;

        /**
         * This getter has no matching setter, so the field stays null unless filled from outside
         * the class.
         */
        public String getKeCiZhuangTaiQuanXianBiaoZhi() {
            return keCiZhuangTaiQuanXianBiaoZhi;
        }

        private String keCiZhuangTaiQuanXianBiaoZhi;
        public String getKeTangId() {
            return keTangId;
        }

        public void setKeTangId(String keTangId) {
            this.keTangId = keTangId;
        }

        private String keTangId;
        public String getKuangKeYuanYin() {
            return kuangKeYuanYin;
        }

        public void setKuangKeYuanYin(String kuangKeYuanYin) {
            this.kuangKeYuanYin = kuangKeYuanYin;
        }

        private String kuangKeYuanYin;
        public String getQingJiaShiYou() {
            return qingJiaShiYou;
        }

        public void setQingJiaShiYou(String qingJiaShiYou) {
            this.qingJiaShiYou = qingJiaShiYou;
        }

        private String qingJiaShiYou;
        private String yongHuId;

        /**
         * An int here, so an absent value reads as 0, whereas the header's Integer field of the
         * same name reads as null.
         */
        private int shangKeBiaoZhi;
        /**
         * jingDu and weiDu are stored as strings, so any numeric use needs parsing by the caller.
         */
        private String jingDu;
        private String weiDu;
        private String dingDanBianHao;
        private String touXiangId;
        public String getTouXiangId() {
            return touXiangId;
        }
        public void setTouXiangId(String touXiangId) {
            this.touXiangId = touXiangId;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isShowYuanYou() {
            return isShowYuanYou;
        }

        public void setShowYuanYou(boolean showYuanYou) {
            isShowYuanYou = showYuanYou;
        }

        public String getYongHuId() {
            return yongHuId;
        }

        public void setYongHuId(String yongHuId) {
            this.yongHuId = yongHuId;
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

        public String getWeiDu() {
            return weiDu;
        }

        public void setWeiDu(String weiDu) {
            this.weiDu = weiDu;
        }

        public String getDingDanBianHao() {
            return dingDanBianHao;
        }

        public void setDingDanBianHao(String dingDanBianHao) {
            this.dingDanBianHao = dingDanBianHao;
        }

        /**
         * Reads the one field written by both setChecked and setIsChecked.
         */
        public boolean isChecked() {
            return isChecked;
        }
        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        /**
         * xueDuan, nianJi, xueKe and the other int codes here default to 0 and accept any value
         * set, with no range check.
         */
        private int xingQiJi;
        private String dianHua;
        private int xueDuan;
        private int nianJi;

        /**
         * nianYueRi and shiJian are plain strings; no parsing or format check happens in this
         * class.
         */
        private String nianYueRi;
        private String zhenShiXingMing;
        private String shiJian;
        private int dingDanLaiYuan;
        private String touXiangUrl;
        private String diDian;
        private String dingDanId;
        private int xueKe;
        /**
         * Stores the double as given; since the default is 0.0, a record never set reads as zero
         * length.
         */
        public void setShiJianChangDu(double shiJianChangDu) {
            this.shiJianChangDu = shiJianChangDu;
        }

        /**
         * keCiZhuangTai and dingDanZhuangTai are independent ints; setting one never changes the
         * other.
         */
        private String laoShiId;
        private int dingDanZhuangTai;
        private String keCiId;
        private int keCiZhuangTai;
        public void setXingQiJi(int xingQiJi) {
            this.xingQiJi = xingQiJi;
        }
        public void setDianHua(String dianHua) {
            this.dianHua = dianHua;
        }
        public void setXueDuan(int xueDuan) {
            this.xueDuan = xueDuan;
        }

        public void setZhenShiXingMing(String zhenShiXingMing) {
            this.zhenShiXingMing = zhenShiXingMing;
        }
        public void setNianYueRi(String nianYueRi) {
            this.nianYueRi = nianYueRi;
        }
        public void setNianJi(int nianJi) {
            this.nianJi = nianJi;
        }
        public void setShiJian(String shiJian) {
            this.shiJian = shiJian;
        }
        public void setLaoShiId(String laoShiId) {
            this.laoShiId = laoShiId;
        }
        public void setKeCiZhuangTai(int keCiZhuangTai) {
            this.keCiZhuangTai = keCiZhuangTai;
        }
        public void setXueKe(int xueKe) {
            this.xueKe = xueKe;
        }
        public void setDingDanLaiYuan(int dingDanLaiYuan) {
            this.dingDanLaiYuan = dingDanLaiYuan;
        }
        public void setTouXiangUrl(String touXiangUrl) {
            this.touXiangUrl = touXiangUrl;
        }
        public void setDiDian(String diDian) {
            this.diDian = diDian;
        }
        public void setDingDanZhuangTai(int dingDanZhuangTai) {
            this.dingDanZhuangTai = dingDanZhuangTai;
        }
        public void setDingDanId(String dingDanId) {
            this.dingDanId = dingDanId;
        }
        public void setKeCiId(String keCiId) {
            this.keCiId = keCiId;
        }
        public double getShiJianChangDu() {
            return shiJianChangDu;
        }

        public int getXingQiJi() {
            return xingQiJi;
        }

        public String getDianHua() {
            return dianHua;
        }

        public int getXueDuan() {
            return xueDuan;
        }

        public String getZhenShiXingMing() {
            return zhenShiXingMing;
        }

        public String getNianYueRi() {
            return nianYueRi;
        }

        public int getNianJi() {
            return nianJi;
        }

        public String getShiJian() {
            return shiJian;
        }

        public String getLaoShiId() {
            return laoShiId;
        }

        public int getKeCiZhuangTai() {
            return keCiZhuangTai;
        }

        public int getXueKe() {
            return xueKe;
        }

        public int getDingDanLaiYuan() {
            return dingDanLaiYuan;
        }

        public String getTouXiangUrl() {
            return touXiangUrl;
        }

        public String getDiDian() {
            return diDian;
        }

        public int getDingDanZhuangTai() {
            return dingDanZhuangTai;
        }

        public String getDingDanId() {
            return dingDanId;
        }

        public String getKeCiId() {
            return keCiId;
        }

    }

}
