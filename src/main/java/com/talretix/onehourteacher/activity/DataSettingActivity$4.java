/*
 * Receives the result of the delete-friend confirmation dialog. deleteFriend runs only when the
 * dialog reports isSuccess as true; otherwise nothing happens.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.interfaces.OnBaseDialogCallBack;

class DataSettingActivity$4
        implements OnBaseDialogCallBack {

    DataSettingActivity$4(DataSettingActivity activity) {
        this.activity = activity;
    }

    final DataSettingActivity activity;

    @Override
    public void onDialogResult(boolean isSuccess) {
        if (isSuccess) {
            activity.deleteFriend();
        }
    }
}
