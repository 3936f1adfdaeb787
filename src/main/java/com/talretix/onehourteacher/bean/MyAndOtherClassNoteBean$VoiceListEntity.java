/*
 * Holds one entry of the voiceList in MyAndOtherClassNoteBean: an int leiXing and three Strings,
 * with paired accessors and no checks.
 */
package com.talretix.onehourteacher.bean;

public class MyAndOtherClassNoteBean$VoiceListEntity {

	private int leiXing;

	private String voiceId;

	private String keTangBiJiId;

	private String url;

	/**
	 * Until this runs, leiXing is 0, so an entry that was never set and one set to 0 read the
	 * same.
	 */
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
