/*
 * Holds one record identified by keTangBiJiId as plain mutable fields, each with a getter and
 * setter, plus four nested static entity classes for the lists it carries: voice items, order
 * rows, like entries and images. No method does any work beyond storing or returning a field, and
 * nothing checks ranges, nulls or consistency between fields. The int fields start at 0 and the
 * reference fields at null until set. Each list getter hands back the very list given to its
 * setter, so changes to that list show through the bean.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class ClassNoteQuanBean {
    private String zhenShiXingMing;
    /**
     * Count fields such as yueDuShu, zanShu and qiuTuiJianShu are plain ints with no bound, so the
     * setters accept negatives. Nothing keeps them in step with the related lists; for example,
     * zanShu need not equal dianZanList.size().
     */
    private int yueDuShu;
    /**
     * The int BiaoZhi fields are flags whose codes are not defined in this class, and 0 is the
     * value each one has before its setter runs.
     */
    private int yueDuBiaoZhi;
    private String keTangBiJiId;
    private String xueKe;
    /**
     * Times such as chuangJianShiJian and faBuShiJian are kept as raw strings with no format
     * enforced, so they compare and sort as text, not as dates.
     */
    private String chuangJianShiJian;
    /**
     * zhiShiDianMingChengs and zhiShiDianIds are single strings, not lists, so any splitting into
     * entries happens outside this class. Nothing here keeps the two the same length or order.
     */
    private String zhiShiDianMingChengs;
    /**
     * Separate from the dingDanId on each BiJiDingDanListEntity; the bean does not check that they
     * match.
     */
    private String dingDanId;
    private int zanBiaoZhi;
    private String keCiId;
    private String biJiNeiRong;
    private int zanShu;
    private String shouKeHuanJie;
    private String xueDuan;
    private String niCheng;
    private int faBuBiaoZhi;
    private String nianJi;
    private String zhiShiDianIds;
    /**
     * Independent of the leiXing held by each ImgListEntity and VoiceListEntity, whose codes are
     * also not defined here.
     */
    private int leiXing;
    private String yongHuId;
    private String touXiangUrl;
    private String biaoTi;
    private String faBuShiJian;
    private int qiuTuiJianShu;
    private int tuiJianBiaoZhi = 0;//推荐标志，默认是0
    /**
     * The four lists stay null until their setters are called, so callers must check for null as
     * well as for empty before iterating.
     */
    private List<VoiceListEntity> voiceList;
    private List<BiJiDingDanListEntity> biJiDingDanList;
    private List<DianZanListEntity> dianZanList;
    private List<ImgListEntity> imgList;

    /**
     * Setters store the value exactly as given, null included, with no trimming or validation.
     */
    public void setZhenShiXingMing(String zhenShiXingMing) {
        this.zhenShiXingMing = zhenShiXingMing;
    }

    public int getYueDuShu() {
        return yueDuShu;
    }

    public void setYueDuShu(int yueDuShu) {
        this.yueDuShu = yueDuShu;
    }

    public void setYueDuBiaoZhi(int yueDuBiaoZhi) {
        this.yueDuBiaoZhi = yueDuBiaoZhi;
    }

    public void setKeTangBiJiId(String keTangBiJiId) {
        this.keTangBiJiId = keTangBiJiId;
    }

    public void setXueKe(String xueKe) {
        this.xueKe = xueKe;
    }

    public void setChuangJianShiJian(String chuangJianShiJian) {
        this.chuangJianShiJian = chuangJianShiJian;
    }

    public void setZhiShiDianMingChengs(String zhiShiDianMingChengs) {
        this.zhiShiDianMingChengs = zhiShiDianMingChengs;
    }

    public void setDingDanId(String dingDanId) {
        this.dingDanId = dingDanId;
    }

    public void setZanBiaoZhi(int zanBiaoZhi) {
        this.zanBiaoZhi = zanBiaoZhi;
    }

    public void setKeCiId(String keCiId) {
        this.keCiId = keCiId;
    }

    public void setBiJiNeiRong(String biJiNeiRong) {
        this.biJiNeiRong = biJiNeiRong;
    }

    public void setZanShu(int zanShu) {
        this.zanShu = zanShu;
    }

    public void setShouKeHuanJie(String shouKeHuanJie) {
        this.shouKeHuanJie = shouKeHuanJie;
    }

    public void setXueDuan(String xueDuan) {
        this.xueDuan = xueDuan;
    }

    public void setNiCheng(String niCheng) {
        this.niCheng = niCheng;
    }

    public void setFaBuBiaoZhi(int faBuBiaoZhi) {
        this.faBuBiaoZhi = faBuBiaoZhi;
    }

    public void setNianJi(String nianJi) {
        this.nianJi = nianJi;
    }

    public void setZhiShiDianIds(String zhiShiDianIds) {
        this.zhiShiDianIds = zhiShiDianIds;
    }

    public void setLeiXing(int leiXing) {
        this.leiXing = leiXing;
    }

    public void setYongHuId(String yongHuId) {
        this.yongHuId = yongHuId;
    }

    public void setTouXiangUrl(String touXiangUrl) {
        this.touXiangUrl = touXiangUrl;
    }

    public void setBiaoTi(String biaoTi) {
        this.biaoTi = biaoTi;
    }

    public void setFaBuShiJian(String faBuShiJian) {
        this.faBuShiJian = faBuShiJian;
    }

    public void setQiuTuiJianShu(int qiuTuiJianShu) {
        this.qiuTuiJianShu = qiuTuiJianShu;
    }

    public int getTuiJianBiaoZhi() {
        return tuiJianBiaoZhi;
    }

    public void setTuiJianBiaoZhi(int tuiJianBiaoZhi) {
        this.tuiJianBiaoZhi = tuiJianBiaoZhi;
    }

    /**
     * Stores the caller's list reference itself, so later adds or removals on that list are seen
     * through getVoiceList.
     */
    public void setVoiceList(List<VoiceListEntity> voiceList) {
        this.voiceList = voiceList;
    }

    public void setBiJiDingDanList(List<BiJiDingDanListEntity> biJiDingDanList) {
        this.biJiDingDanList = biJiDingDanList;
    }

    public void setDianZanList(List<DianZanListEntity> dianZanList) {
        this.dianZanList = dianZanList;
    }

    public void setImgList(List<ImgListEntity> imgList) {
        this.imgList = imgList;
    }

    /**
     * Getters return the stored field directly, so a String field reads null until its setter has
     * run.
     */
    public String getZhenShiXingMing() {
        return zhenShiXingMing;
    }

    public int getYueDuBiaoZhi() {
        return yueDuBiaoZhi;
    }

    public String getKeTangBiJiId() {
        return keTangBiJiId;
    }

    public String getXueKe() {
        return xueKe;
    }

    public String getChuangJianShiJian() {
        return chuangJianShiJian;
    }

    public String getZhiShiDianMingChengs() {
        return zhiShiDianMingChengs;
    }

    public String getDingDanId() {
        return dingDanId;
    }

    public int getZanBiaoZhi() {
        return zanBiaoZhi;
    }

    public String getKeCiId() {
        return keCiId;
    }

    public String getBiJiNeiRong() {
        return biJiNeiRong;
    }

    public int getZanShu() {
        return zanShu;
    }

    public String getShouKeHuanJie() {
        return shouKeHuanJie;
    }

    public String getXueDuan() {
        return xueDuan;
    }

    public String getNiCheng() {
        return niCheng;
    }

    public int getFaBuBiaoZhi() {
        return faBuBiaoZhi;
    }

    public String getNianJi() {
        return nianJi;
    }

    public String getZhiShiDianIds() {
        return zhiShiDianIds;
    }

    public int getLeiXing() {
        return leiXing;
    }

    public String getYongHuId() {
        return yongHuId;
    }

    public String getTouXiangUrl() {
        return touXiangUrl;
    }

    public String getBiaoTi() {
        return biaoTi;
    }

    public String getFaBuShiJian() {
        return faBuShiJian;
    }

    public int getQiuTuiJianShu() {
        return qiuTuiJianShu;
    }

    /**
     * Returns the stored list or null, and the caller can change the bean's contents through it.
     */
    public List<VoiceListEntity> getVoiceList() {
        return voiceList;
    }

    public List<BiJiDingDanListEntity> getBiJiDingDanList() {
        return biJiDingDanList;
    }

    public List<DianZanListEntity> getDianZanList() {
        return dianZanList;
    }

    public List<ImgListEntity> getImgList() {
        return imgList;
    }

    /**
     * One order row for a note, carrying ids and a name. It keeps the default no-argument
     * constructor, so every field starts null and is filled through setters.
     */
    public static class BiJiDingDanListEntity {
        private String jiaZhangId;
        private String haiZiId;
        private String haiZiXingMing;
        private String dingDanId;
        /**
         * keTangBiJiDingDanId is a separate id from dingDanId; both are kept as opaque strings.
         */
        private String keTangBiJiDingDanId;

        public void setJiaZhangId(String jiaZhangId) {
            this.jiaZhangId = jiaZhangId;
        }

        public void setHaiZiId(String haiZiId) {
            this.haiZiId = haiZiId;
        }

        public void setHaiZiXingMing(String haiZiXingMing) {
            this.haiZiXingMing = haiZiXingMing;
        }

        public void setDingDanId(String dingDanId) {
            this.dingDanId = dingDanId;
        }

        public void setKeTangBiJiDingDanId(String keTangBiJiDingDanId) {
            this.keTangBiJiDingDanId = keTangBiJiDingDanId;
        }

        public String getJiaZhangId() {
            return jiaZhangId;
        }

        public String getHaiZiId() {
            return haiZiId;
        }

        public String getHaiZiXingMing() {
            return haiZiXingMing;
        }

        public String getDingDanId() {
            return dingDanId;
        }

        public String getKeTangBiJiDingDanId() {
            return keTangBiJiDingDanId;
        }
    }

    /**
     * One like entry with the same seven fields as the top-level DianZanPersonBean, though no
     * conversion between the two is provided here.
     */
    public static class DianZanListEntity {
        private String dianZanShiJian;
        private String zhenShiXingMing;
        private String niCheng;
        private String zanYongHuId;
        private String ktbjzId;
        private String touXiangUrl;
        private String keTangBiJiId;

        /**
         * Declaring this constructor removes the no-argument one, so every new instance must
         * supply all seven values in this order. Because every parameter is a String, swapping two
         * arguments still compiles and silently stores values in the wrong fields.
         */
        public DianZanListEntity(String dianZanShiJian, String zhenShiXingMing, String niCheng, String zanYongHuId, String ktbjzId, String touXiangUrl, String keTangBiJiId) {
            this.dianZanShiJian = dianZanShiJian;
            this.zhenShiXingMing = zhenShiXingMing;
            this.niCheng = niCheng;
            this.zanYongHuId = zanYongHuId;
            this.ktbjzId = ktbjzId;
            this.touXiangUrl = touXiangUrl;
            this.keTangBiJiId = keTangBiJiId;
        }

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

    /**
     * One image attached to a note. keTangBiJiId holds the owning note's id, and url is stored
     * unchecked.
     */
    public static class ImgListEntity {

        private int leiXing;
        private String imgId;
        private String keTangBiJiId;
        private String url;

        public void setLeiXing(int leiXing) {
            this.leiXing = leiXing;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setKeTangBiJiId(String keTangBiJiId) {
            this.keTangBiJiId = keTangBiJiId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getLeiXing() {
            return leiXing;
        }

        public String getImgId() {
            return imgId;
        }

        public String getKeTangBiJiId() {
            return keTangBiJiId;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Mirrors ImgListEntity field for field, with voiceId in place of imgId. The two share no
     * supertype, so code handling both must treat each class separately.
     */
    public static class VoiceListEntity {
        private int leiXing;
        private String voiceId;
        private String keTangBiJiId;
        private String url;

        public void setLeiXing(int leiXing) {
            this.leiXing = leiXing;
        }

        public void setVoiceId(String voiceId) {
            this.voiceId = voiceId;
        }

        public void setKeTangBiJiId(String keTangBiJiId) {
            this.keTangBiJiId = keTangBiJiId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getLeiXing() {
            return leiXing;
        }

        public String getVoiceId() {
            return voiceId;
        }

        public String getKeTangBiJiId() {
            return keTangBiJiId;
        }

        public String getUrl() {
            return url;
        }
    }
}
