/*
 * Carries a code, a message and a list of LianXiRenBean entries, each with text fields and an isOk
 * boolean, all public.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class XuanZeLianXiRenLieBiaoBean {

    public String code;
    public String message;
    public List<LianXiRenBean> list;

    public class LianXiRenBean {

        public String haoYouYongHuId;
        public  String touXiangUrl;
        public  String xianShiMing;
        public  String sortLetters;
        public  String yunXuBeiTuiJianBiaoZhi;//是否允许被推荐
        public  String haoYouBiaoZhi;//是否是好友
        public  boolean isOk;

        /**
         * Starts both flags as non-null empty strings and isOk as false, so equals calls on the
         * flags cannot hit null until a field is overwritten with null.
         */
        public  LianXiRenBean(){
            this.yunXuBeiTuiJianBiaoZhi="";
            this.haoYouBiaoZhi="";
            this.isOk=false;
        }

    }

}
