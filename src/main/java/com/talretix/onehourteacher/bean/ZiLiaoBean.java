/*
 * Carries a code, a message and a list of ZiLiaoZ entries, each of which holds text fields plus
 * its own list of guoWangJing entries.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class  ZiLiaoBean {

    public String code;
    public String message;
    public List<ZiLiaoZ> list;

    /**
     * Non-static inner class, like guoWangJing, so creating one in code needs an enclosing
     * ZiLiaoBean instance; both of its lists stay null until assigned.
     */
    public class ZiLiaoZ {

        public String niCheng;
        public String xingBie;
        public String yuanXiao;
        public String zhuanYe;
        public String xueLi;
        public String jiaoLing;
        public String ziWoMiaoShu;
        public String touXiangUrl;
        public String xingMing;
        public String geRenQianMing;

        public List<guoWangJing> guoWangJingLiList;

    }

    public class guoWangJing {

        public String kaiShiShiJian;
        public String miaoShu;
        public String jieShuShiJian;
        public String chuangJianShiJian;
        public String guoWangJingLiId;

    }

}
