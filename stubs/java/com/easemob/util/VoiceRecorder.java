// Stand-in for the Easemob chat SDK 2.x utilities: records a voice clip (AMR) with Android's MediaRecorder
// and reports the input level (0..13) to a Handler as Message.what every 100 ms while recording.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    /** stopRecoding's answer when the recorder could not run (e.g. no microphone permission). */
    public static final int NO_PERMISSION = -1011;

    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean failed;
    private final Runnable levelPoll = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) return;
            int level = 0;
            try {
                level = Math.min(13, recorder.getMaxAmplitude() * 14 / 32768);
            } catch (RuntimeException e) {
                // no level while starting or stopping
            }
            handler.sendEmptyMessage(Math.max(0, level));
            handler.postDelayed(this, 100);
        }
    };

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording to dir/name&lt;time&gt;.amr; a null dir means the app's files directory. Returns the path. */
    public String startRecording(String dir, String name, Context context) {
        discard();
        File folder = dir != null ? new File(dir) : context.getFilesDir();
        folder.mkdirs();
        file = new File(folder, name + System.currentTimeMillis() + ".amr");
        failed = false;
        try {
            file.createNewFile();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            handler.post(levelPoll);
        } catch (IOException | RuntimeException e) {
            failed = true;
            discard();
            file.delete();
        }
        return file.getPath();
    }

    /** Stops; returns the clip's length in whole seconds, or NO_PERMISSION if recording failed. */
    public int stopRecoding() {
        handler.removeCallbacks(levelPoll);
        if (failed || recorder == null) return NO_PERMISSION;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            failed = true;
        }
        recorder.release();
        recorder = null;
        if (failed) {
            file.delete();
            return NO_PERMISSION;
        }
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getPath();
    }

    private void discard() {
        handler.removeCallbacks(levelPoll);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
