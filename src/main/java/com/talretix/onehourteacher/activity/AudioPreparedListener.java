/*
 * Called once MediaPlayer has prepared the voice clip: marks audio as playable for toggleAudio,
 * shows the clip length in whole seconds, and sends message 0 so VisibilityHandler reveals the
 * audio row.
 */
package com.talretix.onehourteacher.activity;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final OrderDetailActivity activity;

    AudioPreparedListener(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.audioReady = true;
        int duration = mediaPlayer.getDuration();
        // Integer division truncates the millisecond duration, e.g. 4700 ms shows as 4s.
        activity.audioDurationText.setText((new StringBuilder()).append(duration / 1000).append("s").toString());
        activity.visibilityHandler.sendEmptyMessage(0);
    }
}
