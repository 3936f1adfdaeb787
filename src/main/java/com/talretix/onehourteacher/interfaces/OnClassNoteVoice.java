/*
 * Callback that passes on the URL string of a tapped audio note.
 */
package com.talretix.onehourteacher.interfaces;

/**
 * Description:   点击回调，音频资源
 */
public interface OnClassNoteVoice {
	void onVoiceNote(String url);
}
