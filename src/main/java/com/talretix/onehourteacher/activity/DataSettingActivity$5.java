/*
 * Handles the delete-friend response and dismisses the progress dialog in every case. On code 1 it
 * sets RESULT_OK and finishes the screen. Any other code shows the server's message as a toast.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils;

import org.json.JSONObject;

class DataSettingActivity$5
        implements CommLinUtils.HttpCallBack {

    DataSettingActivity$5(DataSettingActivity activity) {
        this.activity = activity;
    }

    final DataSettingActivity activity;

    @Override
    public void onSuccess(JSONObject json) {
        activity.dismissProgressDialog();
        // optInt gives 0 when code is missing or not numeric, so such a response takes the toast
        // branch.
        int code = json.optInt("code");
        String message = json.optString("message");

        if (code == 1) {
            activity.setResult(DataSettingActivity.RESULT_OK);
            activity.finish();
        } else {
            activity.showToast(message);
        }
    }

    @Override
    public void onFailure() {
        activity.dismissProgressDialog();
    }
}
