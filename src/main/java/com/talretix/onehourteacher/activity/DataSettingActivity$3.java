/*
 * Re-enables the share row whenever a message arrives. This ends the 1500 ms repeated-tap guard
 * that DataSettingActivity.onClick starts by disabling the row.
 */
package com.talretix.onehourteacher.activity;

import android.os.Handler;
import android.os.Message;

class DataSettingActivity$3 extends Handler {

    DataSettingActivity$3(DataSettingActivity activity) {
        super();
        this.activity = activity;
    }

    final DataSettingActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.shareLayout.setEnabled(true);
    }
}
