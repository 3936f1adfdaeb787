/*
 * Holds one success case read-only: nine string fields, each with a getter, and no setters or
 * constructor that takes values.
 */
package com.talretix.onehourteacher.bean;

/**
 * Success case of an outstanding student (laoShiChaKanYouXiuXueShengXiangQing).
 */
public class AnLiBean {

	private String youXiuXueShengId;
	private String niCheng;
	private String anLiBiaoTi;
	private String jiuDuXueXiao;
	private String xueShengTeDian;
	/**
	 * Time, lesson total and score gain are kept as text and returned unparsed.
	 */
	private String fuDaoShiJian;
	private String leiJiKeShi;
	private String chengJiTiGao;
	private String anLiMiaoShu;

	public String getYouXiuXueShengId() {
		return youXiuXueShengId;
	}

	public String getNiCheng() {
		return niCheng;
	}

	public String getAnLiBiaoTi() {
		return anLiBiaoTi;
	}

	public String getJiuDuXueXiao() {
		return jiuDuXueXiao;
	}

	public String getXueShengTeDian() {
		return xueShengTeDian;
	}

	public String getFuDaoShiJian() {
		return fuDaoShiJian;
	}

	public String getLeiJiKeShi() {
		return leiJiKeShi;
	}

	public String getChengJiTiGao() {
		return chengJiTiGao;
	}

	public String getAnLiMiaoShu() {
		return anLiMiaoShu;
	}
}
