/*
 * Reports a confirmation, either with no arguments or with two ints, week and ke.
 */
package com.talretix.onehourteacher.interfaces;

/**
 * Description:   确认课程后，回调
 */
public interface KeBiaoCheckBack {

    void onCheckResult(int week, int ke);
    void onCheck();
}
