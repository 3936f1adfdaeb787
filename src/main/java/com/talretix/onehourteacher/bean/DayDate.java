/*
 * Holds a response made of an int code, a message and a list of ListEntity rows, each row
 * describing one lesson with its time, status codes, subject, grade and names. Both classes are
 * plain data holders: setters store and getters return fields with no checks or conversion. The
 * Java types do not all follow the sample values in the ListEntity comment, so each code must be
 * compared using its getter's declared type.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class DayDate {

    /**
     * An int here, unlike CodeMessageBean where code is a String, so checks written for one
     * response shape do not carry over to the other.
     */
    private int code;
    private String message;
    /**
     * Null until setList runs, and getList returns that same reference.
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

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        /**
         * jiGouMingCheng : string
         * qiShiShiJian : 2019-04-01 15:26:11
         * keCiZhuangTai : 20
         * keCiZhuangTaiQuanXianBiaoZhi : 20
         * -20 待上课
         * 00  不重要(默认)
         * 05  异常课次
         * 10  上课中
         * 20  已签到
         * 21  有疑问
         * 22  生病
         * 23  组合加课
         * 24  代上课
         * -23 签退点名
         * -25 签到,未签退
         * 25  排课通知
         * 31  上课结束,未评课
         * 32  老师未签退,到点自动签退
         * 40  已点评
         * 41  已评课,已笔记
         * dingDanZhuangTai : 80
         * 0 待上课(默认)
         * 10 上课中
         * 20 老师已签退
         * 30 评课完成
         * 40 待笔记
         * 50 待提交笔记申请
         * 60 提交笔记申请完成
         * 70 等待家长确认
         * 80 家长拒绝,需要修改
         * 90 家长已确认,微课笔记生成中
         * 100 微课笔记生成完成
         * 0 老师 待上课
         * 10 老师 上课中
         * 20 老师 签退
         * 30 老师 等待评课
         * 40 老师 等待评课(补评)
         * 50 老师 上课结束待提笔记
         * 60 老师 待提笔记
         * 0 家长 待上课
         * 10 家长 上课中
         * 20 家长 签退
         * 30 家长 等待评课
         * 40 家长 等待评课(补评)
         * 50 家长 点评中
         * 60 家长 确认点评
         * 70 家长 提笔记申请中
         * 80 家长 待确认笔记
         * 90 家长 微课笔记生成中
         * 100 家长 微课笔记生成完成
         * keCiId : e8743901e281653c
         * xueKe : 4
         * nianJi : 707
         * yeWuLeiXing : 40
         * 10 试听课
         * 20 普通课
         * 40 组合加课
         * 50 特殊加课
         * shiJianDuan : 20
         * 10 上午
         * 20 下午
         * 30 晚
         * zhenShiXingMing : string
         * shangKeBiaoZhi : 35
         * 1 暂未上课
         * 10 上课中
         * 15 已退款
         * 35 课次取消
         * 40 学生、老师请假
         * yeWuLeiXingV2 : 1
         */

        private String jiGouMingCheng;
        /**
         * Kept as text, so parsing into a time is left to the caller and nothing here checks the
         * format.
         */
        private String qiShiShiJian;
        /**
         * Held as an int, so codes the comment writes with a leading zero arrive without it: 05
         * reads as 5 and 00 as 0. Negative codes such as -20 fit as well.
         */
        private int keCiZhuangTai;
        /**
         * Held as a String although its sample value is 20, so it must be compared as text ("20"),
         * not with the int codes of keCiZhuangTai. It has a getter but no setter, and since the
         * field is private, no code outside this class can assign it.
         */
        private String keCiZhuangTaiQuanXianBiaoZhi;
        /**
         * The comment lists teacher and parent readings for the same numbers; for example, 20
         * appears in both lists. The value alone does not pick between the two readings.
         */
        private int dingDanZhuangTai;
        private String keCiId;
        private int xueKe;
        private int nianJi;
        private int yeWuLeiXing;
        private int shiJianDuan;
        private String zhenShiXingMing;
        private int shangKeBiaoZhi;
        /**
         * A String with a getter only, separate from the int yeWuLeiXing; nothing keeps the two in
         * step.
         */
        private String yeWuLeiXingV2;
        private int xueShengShu  ; // 学生数

        /**
         * dingDanLaiYuan, jieZhiShiJian and xueDuan are not described in the comment above, and
         * their codes are not defined in this class.
         */
        private int dingDanLaiYuan;

        private String jieZhiShiJian;
        private int xueDuan;

        public String getYeWuLeiXingV2() {
            return yeWuLeiXingV2;
        }

        public String getKeCiZhuangTaiQuanXianBiaoZhi() {
            return keCiZhuangTaiQuanXianBiaoZhi;
        }

        public String getJiGouMingCheng() {
            return jiGouMingCheng;
        }

        public void setJiGouMingCheng(String jiGouMingCheng) {
            this.jiGouMingCheng = jiGouMingCheng;
        }

        public int getKeCiZhuangTai() {
            return keCiZhuangTai;
        }

        public void setKeCiZhuangTai(int keCiZhuangTai) {
            this.keCiZhuangTai = keCiZhuangTai;
        }

        public void setDingDanLaiYuan(int dingDanLaiYuan) {
            this.dingDanLaiYuan = dingDanLaiYuan;
        }

        public void setDingDanZhuangTai(int dingDanZhuangTai) {
            this.dingDanZhuangTai = dingDanZhuangTai;
        }

        public void setJieZhiShiJian(String jieZhiShiJian) {
            this.jieZhiShiJian = jieZhiShiJian;
        }

        public void setKeCiId(String keCiId) {
            this.keCiId = keCiId;
        }

        public void setNianJi(int nianJi) {
            this.nianJi = nianJi;
        }

        public void setQiShiShiJian(String qiShiShiJian) {
            this.qiShiShiJian = qiShiShiJian;
        }

        public void setShangKeBiaoZhi(int shangKeBiaoZhi) {
            this.shangKeBiaoZhi = shangKeBiaoZhi;
        }

        public void setShiJianDuan(int shiJianDuan) {
            this.shiJianDuan = shiJianDuan;
        }

        public void setXueDuan(int xueDuan) {
            this.xueDuan = xueDuan;
        }

        public void setXueKe(int xueKe) {
            this.xueKe = xueKe;
        }

        public void setXueShengShu(int xueShengShu) {
            this.xueShengShu = xueShengShu;
        }

        public void setYeWuLeiXing(int yeWuLeiXing) {
            this.yeWuLeiXing = yeWuLeiXing;
        }

        public void setZhenShiXingMing(String zhenShiXingMing) {
            this.zhenShiXingMing = zhenShiXingMing;
        }

        public int getDingDanLaiYuan() {
            return dingDanLaiYuan;
        }

        public int getDingDanZhuangTai() {
            return dingDanZhuangTai;
        }

        public String getJieZhiShiJian() {
            return jieZhiShiJian;
        }

        public String getKeCiId() {
            return keCiId;
        }

        public int getNianJi() {
            return nianJi;
        }

        public String getQiShiShiJian() {
            return qiShiShiJian;
        }

        public int getShangKeBiaoZhi() {
            return shangKeBiaoZhi;
        }

        public int getShiJianDuan() {
            return shiJianDuan;
        }

        public int getXueDuan() {
            return xueDuan;
        }

        public int getXueKe() {
            return xueKe;
        }

        public int getXueShengShu() {
            return xueShengShu;
        }

        public int getYeWuLeiXing() {
            return yeWuLeiXing;
        }

        public String getZhenShiXingMing() {
            return zhenShiXingMing;
        }
    }
}
