package com.talretix.onehourteacher.activity;

class VoicePlayThread extends Thread {
    final OrderDetailCallback callback;

    VoicePlayThread(OrderDetailCallback orderdetailcallback) {
        callback = orderdetailcallback;
    }

    @Override
    public void run() {
        super.run();
        callback.activity.prepareAudio();
    }
}
