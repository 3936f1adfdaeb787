/*
 * Notify listener whose onNotify ignores the location and distance it receives.
 */
package com.talretix.onehourteacher.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public class BaiduMapSelectActivity$NotifyLister extends BDNotifyListener {
    @Override
    public void onNotify(final BDLocation bdLocation, final float distance) {
    }
}
