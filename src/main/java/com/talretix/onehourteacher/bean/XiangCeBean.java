/*
 * Carries a code, a message and a list of XiangCeZ entries as public fields; the list stays null
 * until assigned.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class XiangCeBean {

    public String code;
    public String message;
    public List<XiangCeZ> list;

    /**
     * Non-static inner class, so creating one in code needs an enclosing XiangCeBean instance.
     */
    public class XiangCeZ {

        public String laoShiTuPianUrl;
        public String tuPianId;
        public String chuangJianShiJian;

    }

}
