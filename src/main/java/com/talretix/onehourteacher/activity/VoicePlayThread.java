/*
 * Worker thread started by OrderDetailCallback once a voice URL is found; it only calls
 * prepareAudio, so the blocking prepare stays off the UI thread.
 */
package com.talretix.onehourteacher.activity;

class VoicePlayThread extends Thread {
    final OrderDetailCallback callback;

    VoicePlayThread(OrderDetailCallback orderDetailCallback) {
        callback = orderDetailCallback;
    }

    @Override
    public void run() {
        super.run();
        callback.activity.prepareAudio();
    }
}
