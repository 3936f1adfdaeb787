/*
 * Holds five String values for one entry of the biJiDingDanList in MyClassNoteBean. It matches
 * MyAndOtherClassNoteBean$BiJiDingDanListEntity field for field but is a separate type.
 */
package com.talretix.onehourteacher.bean;

public class MyClassNoteBean$BiJiDingDanListEntity {

	private String jiaZhangId;

	private String haiZiId;

	private String haiZiXingMing;

	private String dingDanId;

	private String keTangBiJiDingDanId;

	public void setJiaZhangId(String jiaZhangId) {
		this.jiaZhangId = jiaZhangId;
	}

	public void setHaiZiId(String haiZiId) {
		this.haiZiId = haiZiId;
	}

	public void setHaiZiXingMing(String haiZiXingMing) {
		this.haiZiXingMing = haiZiXingMing;
	}

	public void setDingDanId(String dingDanId) {
		this.dingDanId = dingDanId;
	}

	public void setKeTangBiJiDingDanId(String keTangBiJiDingDanId) {
		this.keTangBiJiDingDanId = keTangBiJiDingDanId;
	}

	/**
	 * Returns null until setJiaZhangId runs, as each of the five getters here does for its own
	 * field.
	 */
	public String getJiaZhangId() {
		return jiaZhangId;
	}

	public String getHaiZiId() {
		return haiZiId;
	}

	public String getHaiZiXingMing() {
		return haiZiXingMing;
	}

	public String getDingDanId() {
		return dingDanId;
	}

	public String getKeTangBiJiDingDanId() {
		return keTangBiJiDingDanId;
	}

}
