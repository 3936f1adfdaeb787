/*
 * Single no-argument callback, back(), for a back action.
 */
package com.talretix.onehourteacher.interfaces;

public interface OnTitleBack {
    void back();
}
