/*
 * Image-loading listener for the advertisement picture. Once the image has loaded, it shows
 * MainActivity's ad dialog and schedules message 2 on the handler after a delay. The remaining
 * callbacks do nothing.
 */
package com.talretix.onehourteacher.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class MainActivity$4 implements ImageLoadingListener {
    final MainActivity this$0;

    MainActivity$4(MainActivity mainactivity) {
        this.this$0 = mainactivity;
    }

    @Override // com.nostra13.universalimageloader.core.assist.ImageLoadingListener
    public void b(String imageUri, View view) {
    }

    @Override // com.nostra13.universalimageloader.core.assist.ImageLoadingListener
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Skipped when the activity is closing or the ad dialog was never built, so nothing is
        // shown over a screen that is going away.
        if (!this.this$0.isFinishing() && this.this$0.adDialog != null) {
            this.this$0.adDialog.show();
            Message msg = new Message();
            msg.what = 2;
            // adCount is reset to 5 here, overriding the value read from the ad reply. The delay
            // is therefore always 5 × 1000 = 5000 ms.
            this.this$0.adCount = 5;
            this.this$0.handler.sendMessageDelayed(msg, this.this$0.adCount * 1000);
        }
    }

    @Override // com.nostra13.universalimageloader.core.assist.ImageLoadingListener
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
    }

    @Override // com.nostra13.universalimageloader.core.assist.ImageLoadingListener
    public void a(String imageUri, View view) {
    }
}
