/*
 * Carries one comment with its ratings and replies between screens. Every field is set once by the
 * constructor. The getters expose the commenter, time, text, stage, subject, grade, teaching type,
 * total hours, the three ratings and the reply list.
 */
package com.talretix.onehourteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * The teacher's latest comment with its replies, handed to the detail fragment in a Bundle.
 */
public class PingLun implements Serializable {

    /**
     * jsonPingLun, pingJiaRenXingMing, pingJiaId, dingDanId, jiaoXueTaiDu and pingJiaLeiXing have
     * no getter; they are package-private, so only code in this package can read them directly.
     */
    String jsonPingLun;
    String pingJiaRenTouXiangUrl;
    String pingJiaRenNiCheng;
    String pingJiaRenXingMing;
    String chuangJianShiJian;
    String neiRong;
    String pingJiaId;
    String dingDanId;
    String xueDuan;
    String xueKe;
    String nianJi;
    String shouKeLeiXing;
    String zongKeShi;
    String jiaoXueTaiDu;
    String miaoShuXiangFuPingJia;
    String xiangYingSuDuPingJia;
    String jiaoXueTaiDuPingJia;
    String pingJiaLeiXing;
    /**
     * Serializing the object also writes this list and every HuiFu in it. Both must be
     * serializable, or writing fails with NotSerializableException.
     */
    List<HuiFu> laoShiPingJiaHuiFuList;

    /**
     * Arguments follow the field order, and all but the last are Strings, so two swapped arguments
     * still compile but land in the wrong fields.
     */
    public PingLun(String jsonPingLun, String pingJiaRenTouXiangUrl, String pingJiaRenNiCheng, String pingJiaRenXingMing, String chuangJianShiJian, String neiRong, String pingJiaId, String dingDanId, String xueDuan, String xueKe, String nianJi, String shouKeLeiXing, String zongKeShi, String jiaoXueTaiDu, String miaoShuXiangFuPingJia, String xiangYingSuDuPingJia, String jiaoXueTaiDuPingJia, String pingJiaLeiXing,
            List<HuiFu> laoShiPingJiaHuiFuList) {
        this.jsonPingLun = jsonPingLun;
        this.pingJiaRenTouXiangUrl = pingJiaRenTouXiangUrl;
        this.pingJiaRenNiCheng = pingJiaRenNiCheng;
        this.pingJiaRenXingMing = pingJiaRenXingMing;
        this.chuangJianShiJian = chuangJianShiJian;
        this.neiRong = neiRong;
        this.pingJiaId = pingJiaId;
        this.dingDanId = dingDanId;
        this.xueDuan = xueDuan;
        this.xueKe = xueKe;
        this.nianJi = nianJi;
        this.shouKeLeiXing = shouKeLeiXing;
        this.zongKeShi = zongKeShi;
        this.jiaoXueTaiDu = jiaoXueTaiDu;
        this.miaoShuXiangFuPingJia = miaoShuXiangFuPingJia;
        this.xiangYingSuDuPingJia = xiangYingSuDuPingJia;
        this.jiaoXueTaiDuPingJia = jiaoXueTaiDuPingJia;
        this.pingJiaLeiXing = pingJiaLeiXing;
        this.laoShiPingJiaHuiFuList = laoShiPingJiaHuiFuList;
    }

    public String getChuangJianShiJian() {
        return chuangJianShiJian;
    }

    public String getJiaoXueTaiDuPingJia() {
        return jiaoXueTaiDuPingJia;
    }

    public String getMiaoShuXiangFuPingJia() {
        return miaoShuXiangFuPingJia;
    }

    public String getNeiRong() {
        return neiRong;
    }

    public String getNianJi() {
        return nianJi;
    }

    public String getPingJiaRenNiCheng() {
        return pingJiaRenNiCheng;
    }

    public String getPingJiaRenTouXiangUrl() {
        return pingJiaRenTouXiangUrl;
    }

    public String getShouKeLeiXing() {
        return shouKeLeiXing;
    }

    public String getXiangYingSuDuPingJia() {
        return xiangYingSuDuPingJia;
    }

    public String getXueDuan() {
        return xueDuan;
    }

    public String getXueKe() {
        return xueKe;
    }

    public String getZongKeShi() {
        return zongKeShi;
    }

    public List<HuiFu> getLaoShiPingJiaHuiFuList() {
        return laoShiPingJiaHuiFuList;
    }
}
