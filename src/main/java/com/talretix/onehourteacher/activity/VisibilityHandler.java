/*
 * Handler held by the activity that shows audioLayout on message 0 and hides it on 1; other codes
 * do nothing. AudioPreparedListener sends 0 and onDestroy clears the queue.
 */
package com.talretix.onehourteacher.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VisibilityHandler extends Handler {
    final OrderDetailActivity activity;

    VisibilityHandler(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.audioLayout.setVisibility(View.VISIBLE);
                break;

            case 1:
                activity.audioLayout.setVisibility(View.GONE);
                break;
        }
    }
}
