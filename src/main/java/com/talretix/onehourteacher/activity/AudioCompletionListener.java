/*
 * When the voice clip finishes, puts the activity back in its paused state so the next tap in
 * toggleAudio starts playback again, stops the speaking animation if one was started, and restores
 * the static horn icon.
 */
package com.talretix.onehourteacher.activity;

import android.media.MediaPlayer;

import com.talretix.onehourteacher.R;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final OrderDetailActivity activity;

    AudioCompletionListener(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.audioPaused = true;
        if (activity.audioAnimation != null) {
            activity.audioAnimation.stop();
        }
        activity.audioButton.setBackground(activity.getResources().getDrawable(R.drawable.ic_horn));
    }
}
