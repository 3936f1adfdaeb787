/*
 * Callback that hands a chosen ShouKeBig object to its listener.
 */
package com.talretix.onehourteacher.interfaces;

import com.talretix.onehourteacher.bean.ShouKeBig;

public interface BianJiShouKeInterfaces {

    void onShouKeSelected(ShouKeBig shouKeBig);
}
