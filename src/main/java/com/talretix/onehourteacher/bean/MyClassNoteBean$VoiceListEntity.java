/*
 * Holds one entry of the voiceList in MyClassNoteBean: an int leiXing and three Strings, stored
 * and returned unchanged through paired accessors.
 */
package com.talretix.onehourteacher.bean;

public class MyClassNoteBean$VoiceListEntity {

	private int leiXing;

	private String voiceId;

	private String keTangBiJiId;

	private String url;

	public void setLeiXing(int leiXing) {
		this.leiXing = leiXing;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}

	public void setKeTangBiJiId(String keTangBiJiId) {
		this.keTangBiJiId = keTangBiJiId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns 0 for an entry whose leiXing was never set.
	 */
	public int getLeiXing() {
		return leiXing;
	}

	public String getVoiceId() {
		return voiceId;
	}

	public String getKeTangBiJiId() {
		return keTangBiJiId;
	}

	public String getUrl() {
		return url;
	}

}
