/*
 * Handles the delete request's response. When code is the string "1", it shows a success toast and
 * reloads the list from the server. Any other code changes nothing on screen.
 */
package com.talretix.onehourteacher.activity;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ComeUndergoActivity$6 extends JsonHttpResponseHandler {

    ComeUndergoActivity$6(ComeUndergoActivity activity) {
        super();
        this.activity = activity;
    }

    final ComeUndergoActivity activity;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        super.onSuccess(statusCode, headers, json);
        try {
            // getString throws JSONException when code is absent; that exception is caught below,
            // so no toast and no reload happen.
            if (json.getString("code").equals("1")) {
                activity.showToast("删除成功");
                activity.loadUndergoList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
