/*
 * Handles the reply to the advertisement request. It copies the reply's fields into MainActivity
 * and, if an image URL arrived, sends handler message 3 to continue showing the ad. Failures are
 * ignored.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils$HttpListCallBackItem;
import com.talretix.onehourteacher.utils.StringUtils;

import org.json.JSONObject;

class MainActivity$2 implements CommLinUtils$HttpListCallBackItem {
    final MainActivity this$0;

    MainActivity$2(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // com.talretix.onehourteacher.utils.CommLinUtils$HttpListCallBackItem
    public void onFailure() {
    }

    @Override // com.talretix.onehourteacher.utils.CommLinUtils$HttpListCallBackItem
    public void onSuccess(JSONObject object) {
        if (!this.this$0.isFinishing()) {
            this.this$0.adImageUrl = object.optString("daTuPianUrl");
            this.this$0.adId = object.optString("guangGaoId");
            this.this$0.adLinkUrl = object.optString("biaoTi");
            // optInt falls back to 5 when "xuanTingShiJian" is missing or not a number.
            this.this$0.adCount = object.optInt("xuanTingShiJian", 5);
            this.this$0.adTargetId = object.optString("url");
            // Finishing is checked again so no message is queued for a closing activity. An empty
            // image URL means the ad is skipped.
            if (!StringUtils.isEmpty(this.this$0.adImageUrl) && !this.this$0.isFinishing()) {
                this.this$0.handler.sendEmptyMessage(3);
            }
        }
    }
}
