/*
 * Click listener for the advertisement. When both adTargetId and adLinkUrl are non-empty, it opens
 * Activity_ShowAdvertis with them as extras and reports the click. Otherwise the click does
 * nothing.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.view.View;

import com.talretix.onehourteacher.utils.StringUtils;

class MainActivity$6 implements View.OnClickListener {
    final MainActivity this$0;

    MainActivity$6(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(View v) {
        if (!StringUtils.isEmpty(this.this$0.adTargetId) && !StringUtils.isEmpty(this.this$0.adLinkUrl)) {
            // adLinkUrl goes in as url and adTargetId as title.
            this.this$0.startActivity(new Intent(this.this$0.base, Activity_ShowAdvertis.class).putExtra("url", this.this$0.adLinkUrl).putExtra("title", this.this$0.adTargetId));
            // The click is reported only after the ad page has been started, so taps on an ad
            // without a target are not counted.
            this.this$0.reportAdClick();
        }
    }
}
