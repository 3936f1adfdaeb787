/*
 * Returns the chosen value with a map from Integer keys to strings, or reports a cancel.
 */
package com.talretix.onehourteacher.interfaces;

import java.util.Map;

/**
 * Description:   选择课次
 */
public interface SelectKeciTimeOnClick {

    void onTimeSelected(String value,Map<Integer,String> timesMap);
    void onTimeCancel();
}
