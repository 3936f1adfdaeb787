/*
 * Records a voice introduction to a fixed AMR file in the app cache and plays it back. One button
 * toggles recording, with the recorder field being non-null meaning a recording is in progress. A
 * second button plays the file. recorder and player are released on stop, on error and in
 * onDestroy.
 */
package com.talretix.onehourteacher.activity;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.ToolLinlUtils;

import java.io.File;
import java.io.IOException;

/**
 * 语音介绍：录制一段课程语音介绍并试听
 */
public class Voice_Message extends BaseActivity {

	Button recordButton;
	TextView stateText;
	MediaRecorder recorder;
	MediaPlayer player;
	/**
	 * Each recording overwrites the same cache file, so only the latest take is kept.
	 */
	File voiceFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_msg);
		showEvent(false);
		setTitleText("语音介绍");
	}

	@Override
	protected void initView() {
		recordButton = (Button) findViewById(R.id.btn_voice_record);
		stateText = (TextView) findViewById(R.id.tv_voice_state);
		recordButton.setOnClickListener(this);
		findViewById(R.id.btn_voice_play).setOnClickListener(this);
		// voiceFile must already be set by initData here. The state text reflects a file left over
		// from an earlier visit.
		stateText.setText(voiceFile.exists() ? "已录制语音介绍" : "还没有语音介绍");
	}

	@Override
	protected void initData() {
		voiceFile = new File(getCacheDir(), "voice_message.amr");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_voice_record:
			if (recorder == null) {
				startRecording();
			} else {
				stopRecording();
			}
			break;
		case R.id.btn_voice_play:
			play();
			break;
		}
	}

	private void startRecording() {
		// Any playback is released before the same file is opened for writing.
		stopPlaying();
		recorder = new MediaRecorder();
		try {
			// MediaRecorder requires this order: source, format, encoder, output file, prepare,
			// start. Out-of-order calls throw, and that is caught below.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(voiceFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			recordButton.setText("停止录音");
			stateText.setText("正在录音…");
		} catch (IOException | RuntimeException e) {
			// On failure the recorder is released and nulled, so the next tap tries to start again
			// instead of trying to stop.
			recorder.release();
			recorder = null;
			ToolLinlUtils.showToast(base, "无法录音");
		}
	}

	private void stopRecording() {
		try {
			// MediaRecorder.stop throws RuntimeException when nothing valid was captured, such as
			// when stop comes right after start. The status then shows the recording was too
			// short, and the recorder is still released below.
			recorder.stop();
			stateText.setText("已录制语音介绍");
		} catch (RuntimeException e) {
			stateText.setText("录音时间太短");
		}
		recorder.release();
		recorder = null;
		recordButton.setText("开始录音");
	}

	private void play() {
		// Playback is ignored while recording and when no file has been recorded yet.
		if (recorder != null || !voiceFile.exists()) {
			return;
		}
		stopPlaying();
		player = new MediaPlayer();
		try {
			player.setDataSource(voiceFile.getAbsolutePath());
			player.prepare();
			player.start();
		} catch (IOException | RuntimeException e) {
			// Releases the partly set-up player so the next tap starts from a fresh instance.
			stopPlaying();
			ToolLinlUtils.showToast(base, "无法播放");
		}
	}

	private void stopPlaying() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	protected void onDestroy() {
		// A recording still running when the screen closes is stopped and released, so the
		// microphone is freed.
		if (recorder != null) {
			stopRecording();
		}
		stopPlaying();
		super.onDestroy();
	}
}
