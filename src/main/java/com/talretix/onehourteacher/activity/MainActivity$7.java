/*
 * HTTP callback whose success and failure handlers are both empty, so the request it is attached
 * to is sent and its answer discarded.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils$HttpCallBack;

import org.json.JSONObject;

class MainActivity$7 implements CommLinUtils$HttpCallBack {
    final MainActivity this$0;

    MainActivity$7(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // com.talretix.onehourteacher.utils.CommLinUtils$HttpCallBack
    public void onFailure() {
    }

    @Override // com.talretix.onehourteacher.utils.CommLinUtils$HttpCallBack
    public void onSuccess(JSONObject object) {
    }
}
