/*
 * Holds the data for one detailed record as plain mutable state: a set of String and int scalar
 * properties plus five lists whose element types are static classes nested in this file. No method
 * computes anything. Each setter stores its argument as given and each getter returns the stored
 * value, so callers fill an instance field by field and read it back in any order. String and List
 * fields stay null until set and int fields stay 0. Lists are held by reference, so changes made
 * through a returned list are seen by every other holder of that list.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one and every new instance
 * starts with all fields at their defaults.
 */
public class ClassNoteDetailsBean {

    /**
     * String fields accept any value, including null or empty, because no setter checks its input.
     */
    private String biJiNeiRong;
    private String biaoTi;
    /**
     * Time values are kept as raw strings; nothing in this class parses them or checks their
     * format.
     */
    private String chuangJianShiJian;
    private String dingDanId;
    /**
     * The int fields have no marker for "missing": a field never set and a field set to 0 read
     * back the same.
     */
    private int faBuBiaoZhi;
    private String faBuShiJian;
    private String keCiId;
    private String keTangBiJiId;
    private int leiXing;
    private String niCheng;
    private int nianJi;
    private int qiuTuiJianShu;
    private String shouKeHuanJie;
    private String touXiangUrl;
    private int xueDuan;
    private int xueKe;
    private int zanShu;
    private String zhenShiXingMing;
    /**
     * These two are single strings rather than lists; any splitting into separate items is left to
     * the code that reads them.
     */
    private String zhiShiDianIds;
    private String zhiShiDianMingChengs;
    private String gengXinShiJian;
    private int zanBiaoZhi;
    /**
     * The list fields hold the caller's list object itself, not a copy. The last one's elements
     * carry their own image and voice lists, which use a separate nested type.
     */
    private List<DianZanListBean> dianZanList;
    private List<BiJiDingDanListEntity> biJiDingDanList;
    private List<ImgListEntity> imgList;
    private List<VoiceListEntity> voiceList;
    private List<XiangGuanBiJiListEntity> xiangGuanBiJiList;

    /**
     * Returns the stored list directly, so it is null until setDianZanList has run, and adding or
     * removing elements through it alters this bean's state.
     */
    public List<DianZanListBean> getDianZanList() {
        return dianZanList;
    }

    /**
     * Accepts null, which makes getDianZanList return null again.
     */
    public void setDianZanList(List<DianZanListBean> dianZanList) {
        this.dianZanList = dianZanList;
    }

    /**
     * No field is derived from another and no setter touches a second field, so setters can be
     * called in any order.
     */
    public void setBiJiNeiRong(String biJiNeiRong) {
        this.biJiNeiRong = biJiNeiRong;
    }

    public void setBiaoTi(String biaoTi) {
        this.biaoTi = biaoTi;
    }

    public void setChuangJianShiJian(String chuangJianShiJian) {
        this.chuangJianShiJian = chuangJianShiJian;
    }

    public String getGengXinShiJian() {
        return gengXinShiJian;
    }

    public void setGengXinShiJian(String gengXinShiJian) {
        this.gengXinShiJian = gengXinShiJian;
    }

    public void setDingDanId(String dingDanId) {
        this.dingDanId = dingDanId;
    }

    public void setFaBuBiaoZhi(int faBuBiaoZhi) {
        this.faBuBiaoZhi = faBuBiaoZhi;
    }

    public void setFaBuShiJian(String faBuShiJian) {
        this.faBuShiJian = faBuShiJian;
    }

    public void setKeCiId(String keCiId) {
        this.keCiId = keCiId;
    }

    public void setKeTangBiJiId(String keTangBiJiId) {
        this.keTangBiJiId = keTangBiJiId;
    }

    public void setLeiXing(int leiXing) {
        this.leiXing = leiXing;
    }

    public void setNiCheng(String niCheng) {
        this.niCheng = niCheng;
    }

    public void setNianJi(int nianJi) {
        this.nianJi = nianJi;
    }

    public void setQiuTuiJianShu(int qiuTuiJianShu) {
        this.qiuTuiJianShu = qiuTuiJianShu;
    }

    public void setShouKeHuanJie(String shouKeHuanJie) {
        this.shouKeHuanJie = shouKeHuanJie;
    }

    public void setTouXiangUrl(String touXiangUrl) {
        this.touXiangUrl = touXiangUrl;
    }

    public void setXueDuan(int xueDuan) {
        this.xueDuan = xueDuan;
    }

    public void setXueKe(int xueKe) {
        this.xueKe = xueKe;
    }

    /**
     * zanBiaoZhi and zanShu are independent here; setting one never updates the other.
     */
    public int getZanBiaoZhi() {
        return zanBiaoZhi;
    }

    public void setZanBiaoZhi(int zanBiaoZhi) {
        this.zanBiaoZhi = zanBiaoZhi;
    }

    public void setZanShu(int zanShu) {
        this.zanShu = zanShu;
    }

    public void setZhenShiXingMing(String zhenShiXingMing) {
        this.zhenShiXingMing = zhenShiXingMing;
    }

    public void setZhiShiDianIds(String zhiShiDianIds) {
        this.zhiShiDianIds = zhiShiDianIds;
    }

    public void setZhiShiDianMingChengs(String zhiShiDianMingChengs) {
        this.zhiShiDianMingChengs = zhiShiDianMingChengs;
    }

    /**
     * Keeps the reference passed in, so later changes the caller makes to that list show up
     * through getBiJiDingDanList too.
     */
    public void setBiJiDingDanList(List<BiJiDingDanListEntity> biJiDingDanList) {
        this.biJiDingDanList = biJiDingDanList;
    }

    public void setImgList(List<ImgListEntity> imgList) {
        this.imgList = imgList;
    }

    public void setVoiceList(List<VoiceListEntity> voiceList) {
        this.voiceList = voiceList;
    }

    public void setXiangGuanBiJiList(List<XiangGuanBiJiListEntity> xiangGuanBiJiList) {
        this.xiangGuanBiJiList = xiangGuanBiJiList;
    }

    /**
     * Like every String getter here, returns null if the matching setter was never called.
     */
    public String getBiJiNeiRong() {
        return biJiNeiRong;
    }

    public String getBiaoTi() {
        return biaoTi;
    }

    public String getChuangJianShiJian() {
        return chuangJianShiJian;
    }

    public String getDingDanId() {
        return dingDanId;
    }

    /**
     * Returns 0 when setFaBuBiaoZhi was never called, the same as an explicit 0.
     */
    public int getFaBuBiaoZhi() {
        return faBuBiaoZhi;
    }

    public String getFaBuShiJian() {
        return faBuShiJian;
    }

    public String getKeCiId() {
        return keCiId;
    }

    public String getKeTangBiJiId() {
        return keTangBiJiId;
    }

    public int getLeiXing() {
        return leiXing;
    }

    public String getNiCheng() {
        return niCheng;
    }

    public int getNianJi() {
        return nianJi;
    }

    public int getQiuTuiJianShu() {
        return qiuTuiJianShu;
    }

    public String getShouKeHuanJie() {
        return shouKeHuanJie;
    }

    public String getTouXiangUrl() {
        return touXiangUrl;
    }

    public int getXueDuan() {
        return xueDuan;
    }

    public int getXueKe() {
        return xueKe;
    }

    public int getZanShu() {
        return zanShu;
    }

    public String getZhenShiXingMing() {
        return zhenShiXingMing;
    }

    public String getZhiShiDianIds() {
        return zhiShiDianIds;
    }

    public String getZhiShiDianMingChengs() {
        return zhiShiDianMingChengs;
    }

    /**
     * Returns the same list instance given to setBiJiDingDanList, or null if none was set.
     */
    public List<BiJiDingDanListEntity> getBiJiDingDanList() {
        return biJiDingDanList;
    }

    public List<ImgListEntity> getImgList() {
        return imgList;
    }

    public List<VoiceListEntity> getVoiceList() {
        return voiceList;
    }

    /**
     * Its elements are the outer nested XiangGuanBiJiListEntity, whose image and voice lists use
     * that class's own inner types rather than ImgListEntity and VoiceListEntity declared directly
     * in this class.
     */
    public List<XiangGuanBiJiListEntity> getXiangGuanBiJiList() {
        return xiangGuanBiJiList;
    }
    /**
     * Static nested, so it can be built without an outer instance. Its only constructor takes
     * touXiangUrl, so Java adds no no-argument constructor and each creation with new must pass
     * that string.
     */
    public static class DianZanListBean {

        private String dianZanShiJian;
        private String zhenShiXingMing;
        private String niCheng;
        private String zanYongHuId;
        private String ktbjzId;
        private String keTangBiJiId;

        /**
         * Sets only touXiangUrl; every other field starts null and must be filled through its
         * setter.
         */
        public DianZanListBean(String touXiangUrl) {
            this.touXiangUrl = touXiangUrl;
        }

        public String getTouXiangUrl() {
            return touXiangUrl;
        }

        public void setTouXiangUrl(String touXiangUrl) {
            this.touXiangUrl = touXiangUrl;
        }

        /**
         * Declared after the methods that use it; Java field access does not depend on source
         * order, so this placement changes nothing.
         */
        private String touXiangUrl;

        public String getDianZanShiJian() {
            return dianZanShiJian;
        }

        public void setDianZanShiJian(String dianZanShiJian) {
            this.dianZanShiJian = dianZanShiJian;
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

        public String getZanYongHuId() {
            return zanYongHuId;
        }

        public void setZanYongHuId(String zanYongHuId) {
            this.zanYongHuId = zanYongHuId;
        }

        /**
         * No check ties ktbjzId to keTangBiJiId; each is stored as given.
         */
        public String getKtbjzId() {
            return ktbjzId;
        }

        public void setKtbjzId(String ktbjzId) {
            this.ktbjzId = ktbjzId;
        }

        public void setKeTangBiJiId(String keTangBiJiId) {
            this.keTangBiJiId = keTangBiJiId;
        }

        public String getKeTangBiJiId() {
            return keTangBiJiId;
        }

    }

    /**
     * Uses the default no-argument constructor; all five String fields start null and none is
     * checked when set.
     */
    public static class BiJiDingDanListEntity {
        private String dingDanId;
        private String haiZiId;
        private String haiZiXingMing;
        private String jiaZhangId;
        private String keTangBiJiDingDanId;

        /**
         * This dingDanId is stored apart from the outer bean's dingDanId, and nothing here keeps
         * the two equal.
         */
        public void setDingDanId(String dingDanId) {
            this.dingDanId = dingDanId;
        }

        public void setHaiZiId(String haiZiId) {
            this.haiZiId = haiZiId;
        }

        public void setHaiZiXingMing(String haiZiXingMing) {
            this.haiZiXingMing = haiZiXingMing;
        }

        public void setJiaZhangId(String jiaZhangId) {
            this.jiaZhangId = jiaZhangId;
        }

        public void setKeTangBiJiDingDanId(String keTangBiJiDingDanId) {
            this.keTangBiJiDingDanId = keTangBiJiDingDanId;
        }

        public String getDingDanId() {
            return dingDanId;
        }

        public String getHaiZiId() {
            return haiZiId;
        }

        public String getHaiZiXingMing() {
            return haiZiXingMing;
        }

        public String getJiaZhangId() {
            return jiaZhangId;
        }

        public String getKeTangBiJiDingDanId() {
            return keTangBiJiDingDanId;
        }
    }

    /**
     * Has the same fields as VoiceListEntity apart from the id name, yet the two types are
     * unrelated, so an element of one cannot go into a list of the other.
     */
    public static class ImgListEntity {
        private String imgId;
        private String keTangBiJiId;
        private int leiXing;
        private String url;

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setKeTangBiJiId(String keTangBiJiId) {
            this.keTangBiJiId = keTangBiJiId;
        }

        /**
         * Stored as a raw int with no range check; unset it reads as 0.
         */
        public void setLeiXing(int leiXing) {
            this.leiXing = leiXing;
        }

        /**
         * The URL string is kept exactly as given; nothing here checks its form.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgId() {
            return imgId;
        }

        public String getKeTangBiJiId() {
            return keTangBiJiId;
        }

        public int getLeiXing() {
            return leiXing;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Element type of the outer voiceList; its fields default to null and 0 until set.
     */
    public static class VoiceListEntity {
        private String keTangBiJiId;
        private int leiXing;
        private String url;
        private String voiceId;

        public void setKeTangBiJiId(String keTangBiJiId) {
            this.keTangBiJiId = keTangBiJiId;
        }

        public void setLeiXing(int leiXing) {
            this.leiXing = leiXing;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * voiceId fills the slot that imgId fills in ImgListEntity.
         */
        public void setVoiceId(String voiceId) {
            this.voiceId = voiceId;
        }

        public String getKeTangBiJiId() {
            return keTangBiJiId;
        }

        public int getLeiXing() {
            return leiXing;
        }

        public String getUrl() {
            return url;
        }

        public String getVoiceId() {
            return voiceId;
        }
    }

    /**
     * Element type of xiangGuanBiJiList. It repeats many scalar fields of the outer bean as a
     * separate set of values, so setting a field here never touches the outer bean, and the
     * reverse also holds.
     */
    public static class XiangGuanBiJiListEntity {
        private String biJiNeiRong;
        private String biaoTi;
        private String dingDanId;
        private String faBuShiJian;
        private String gengXinShiJian;
        private String keCiId;
        private String keTangBiJiId;
        private int leiXing;
        private String niCheng;
        private int nianJi;
        /**
         * An int here but a String in the outer bean, so moving a value between the two needs an
         * explicit conversion.
         */
        private int shouKeHuanJie;
        private String touXiangUrl;
        private int xueDuan;
        private int xueKe;
        private String zhenShiXingMing;
        private String zhiShiDianIds;
        private String zhiShiDianMingChengs;
        /**
         * Inside this class, the simple names ImgListEntity and VoiceListEntity refer to the
         * classes nested within it. These shadow the outer classes of the same name, so these
         * lists cannot hold ClassNoteDetailsBean.ImgListEntity or
         * ClassNoteDetailsBean.VoiceListEntity elements.
         */
        private List<ImgListEntity> imgList;
        private List<VoiceListEntity> voiceList;

        public void setBiJiNeiRong(String biJiNeiRong) {
            this.biJiNeiRong = biJiNeiRong;
        }

        public void setBiaoTi(String biaoTi) {
            this.biaoTi = biaoTi;
        }

        public void setDingDanId(String dingDanId) {
            this.dingDanId = dingDanId;
        }

        public void setFaBuShiJian(String faBuShiJian) {
            this.faBuShiJian = faBuShiJian;
        }

        public void setGengXinShiJian(String gengXinShiJian) {
            this.gengXinShiJian = gengXinShiJian;
        }

        public void setKeCiId(String keCiId) {
            this.keCiId = keCiId;
        }

        public void setKeTangBiJiId(String keTangBiJiId) {
            this.keTangBiJiId = keTangBiJiId;
        }

        public void setLeiXing(int leiXing) {
            this.leiXing = leiXing;
        }

        public void setNiCheng(String niCheng) {
            this.niCheng = niCheng;
        }

        public void setNianJi(int nianJi) {
            this.nianJi = nianJi;
        }

        /**
         * Takes an int, unlike the outer setShouKeHuanJie, which takes a String.
         */
        public void setShouKeHuanJie(int shouKeHuanJie) {
            this.shouKeHuanJie = shouKeHuanJie;
        }

        public void setTouXiangUrl(String touXiangUrl) {
            this.touXiangUrl = touXiangUrl;
        }

        public void setXueDuan(int xueDuan) {
            this.xueDuan = xueDuan;
        }

        public void setXueKe(int xueKe) {
            this.xueKe = xueKe;
        }

        public void setZhenShiXingMing(String zhenShiXingMing) {
            this.zhenShiXingMing = zhenShiXingMing;
        }

        public void setZhiShiDianIds(String zhiShiDianIds) {
            this.zhiShiDianIds = zhiShiDianIds;
        }

        public void setZhiShiDianMingChengs(String zhiShiDianMingChengs) {
            this.zhiShiDianMingChengs = zhiShiDianMingChengs;
        }

        /**
         * Expects XiangGuanBiJiListEntity.ImgListEntity elements; passing a list of the outer
         * ImgListEntity does not compile.
         */
        public void setImgList(List<ImgListEntity> imgList) {
            this.imgList = imgList;
        }

        public void setVoiceList(List<VoiceListEntity> voiceList) {
            this.voiceList = voiceList;
        }

        public String getBiJiNeiRong() {
            return biJiNeiRong;
        }

        public String getBiaoTi() {
            return biaoTi;
        }

        public String getDingDanId() {
            return dingDanId;
        }

        public String getFaBuShiJian() {
            return faBuShiJian;
        }

        public String getGengXinShiJian() {
            return gengXinShiJian;
        }

        public String getKeCiId() {
            return keCiId;
        }

        public String getKeTangBiJiId() {
            return keTangBiJiId;
        }

        public int getLeiXing() {
            return leiXing;
        }

        public String getNiCheng() {
            return niCheng;
        }

        public int getNianJi() {
            return nianJi;
        }

        public int getShouKeHuanJie() {
            return shouKeHuanJie;
        }

        public String getTouXiangUrl() {
            return touXiangUrl;
        }

        public int getXueDuan() {
            return xueDuan;
        }

        public int getXueKe() {
            return xueKe;
        }

        public String getZhenShiXingMing() {
            return zhenShiXingMing;
        }

        public String getZhiShiDianIds() {
            return zhiShiDianIds;
        }

        public String getZhiShiDianMingChengs() {
            return zhiShiDianMingChengs;
        }

        /**
         * Returns the stored list by reference, or null if setImgList was not called.
         */
        public List<ImgListEntity> getImgList() {
            return imgList;
        }

        public List<VoiceListEntity> getVoiceList() {
            return voiceList;
        }

        /**
         * Same fields and accessors as the outer ImgListEntity, but a distinct type. Code outside
         * XiangGuanBiJiListEntity must qualify the name through that class to reach it.
         */
        public static class ImgListEntity {
            private String imgId;
            private String keTangBiJiId;
            private int leiXing;
            private String url;

            public void setImgId(String imgId) {
                this.imgId = imgId;
            }

            public void setKeTangBiJiId(String keTangBiJiId) {
                this.keTangBiJiId = keTangBiJiId;
            }

            public void setLeiXing(int leiXing) {
                this.leiXing = leiXing;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImgId() {
                return imgId;
            }

            public String getKeTangBiJiId() {
                return keTangBiJiId;
            }

            public int getLeiXing() {
                return leiXing;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Likewise a separate type from the outer VoiceListEntity; converting between the two
         * means copying the four fields one by one.
         */
        public static class VoiceListEntity {
            private String keTangBiJiId;
            private int leiXing;
            private String url;
            private String voiceId;

            public void setKeTangBiJiId(String keTangBiJiId) {
                this.keTangBiJiId = keTangBiJiId;
            }

            public void setLeiXing(int leiXing) {
                this.leiXing = leiXing;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVoiceId(String voiceId) {
                this.voiceId = voiceId;
            }

            public String getKeTangBiJiId() {
                return keTangBiJiId;
            }

            public int getLeiXing() {
                return leiXing;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Returns null until setVoiceId runs.
             */
            public String getVoiceId() {
                return voiceId;
            }
        }
    }
}
