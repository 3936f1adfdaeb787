/*
 * Serializable holder for one reply: four strings (id, creation time, type, content) plus a list
 * of TuPian images. All are set through the single constructor and read through getters.
 */
package com.talretix.onehourteacher.model;

import java.io.Serializable;
import java.util.List;

public class HuiFu implements Serializable{

    public List<TuPian> getLaoShiPingJiaHuiFuTuPianList() {
        return laoShiPingJiaHuiFuTuPianList;
    }

    public String getNeiRong() {
        return neiRong;
    }

    public String getHuiFuLeiXing() {
        return huiFuLeiXing;
    }

    public String getChuangJianShiJian() {
        return chuangJianShiJian;
    }

    public String getPingJiaHuiFuId() {
        return pingJiaHuiFuId;
    }

    String pingJiaHuiFuId;
    String chuangJianShiJian;
    String huiFuLeiXing;
    String neiRong;
    /**
     * Public, unlike the other fields, so callers can read or replace the list directly. The
     * getter returns this same reference, not a copy. TuPian is itself Serializable, so the list
     * can be serialized with the reply if its List class is serializable too.
     */
    public List<TuPian> laoShiPingJiaHuiFuTuPianList;

    public HuiFu(String pingJiaHuiFuId, String chuangJianShiJian, String huiFuLeiXing, String neiRong,List<TuPian> laoShiPingJiaHuiFuTuPianList) {
        this.pingJiaHuiFuId = pingJiaHuiFuId;
        this.chuangJianShiJian = chuangJianShiJian;
        this.huiFuLeiXing = huiFuLeiXing;
        this.neiRong = neiRong;
        this.laoShiPingJiaHuiFuTuPianList = laoShiPingJiaHuiFuTuPianList;
    }
}
