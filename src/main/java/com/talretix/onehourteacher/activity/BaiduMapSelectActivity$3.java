/*
 * Cancel handler for the location progress dialog. It dismisses the dialog if it is still showing,
 * logs, and finishes the activity, so cancelling the first location lookup closes the whole
 * screen.
 */
package com.talretix.onehourteacher.activity;

import android.content.DialogInterface;
import android.util.Log;

class BaiduMapSelectActivity$3 implements DialogInterface.OnCancelListener {
    final BaiduMapSelectActivity activity;

    BaiduMapSelectActivity$3(final BaiduMapSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        Log.d("map", "cancel retrieve location");
        this.activity.finish();
    }
}
