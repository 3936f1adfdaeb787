/*
 * Holds one entry of the imgList in MyClassNoteBean: an int leiXing and three Strings with paired
 * accessors. It is a separate type from the MyAndOtherClassNoteBean version.
 */
package com.talretix.onehourteacher.bean;

public class MyClassNoteBean$ImgListEntity {

	private int leiXing;

	private String imgId;

	private String keTangBiJiId;

	private String url;

	public void setLeiXing(int leiXing) {
		this.leiXing = leiXing;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public void setKeTangBiJiId(String keTangBiJiId) {
		this.keTangBiJiId = keTangBiJiId;
	}

	/**
	 * Stores the String as given; nothing checks that it is well-formed.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public int getLeiXing() {
		return leiXing;
	}

	public String getImgId() {
		return imgId;
	}

	public String getKeTangBiJiId() {
		return keTangBiJiId;
	}

	public String getUrl() {
		return url;
	}

}
