/*
 * Describes one lesson slot by a date string, a time string, an int length and a double length.
 * Both constructors set the first three; only the four-argument one sets keCiShiChang, which
 * otherwise stays 0.0 until setKeCiShiChang runs. There is no no-argument constructor, so new
 * needs one of these two.
 */
package com.talretix.onehourteacher.bean;

import java.io.Serializable;

/**
 * 代表一个课次的对象
 */
public class KeCiAnPaiTimeBean implements Serializable {

	public KeCiAnPaiTimeBean(String date, String time, int shichang) {
		super();
		this.date = date;
		this.time = time;
		this.shichang = shichang;
	}
	
	/**
	 * Same as the three-argument form plus keCiShiChang, e.g. new KeCiAnPaiTimeBean(d, t, 2, 1.5)
	 * keeps both 2 and 1.5.
	 */
	public KeCiAnPaiTimeBean(String date, String time, int shichang,double keCiShiChang) {
		super();
		this.date = date;
		this.time = time;
		this.shichang = shichang;
		this.keCiShiChang = keCiShiChang;
	}
	
	
	
	/**
	 * 课次时长
	 */	
	private double keCiShiChang;


	public double getKeCiShiChang() {
		return keCiShiChang;
	}


	public void setKeCiShiChang(double keCiShiChang) {
		this.keCiShiChang = keCiShiChang;
	}



	private String date;

	/**
	 * @return 课的日期
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 *            传如日期
	 */
	public void setDate(String date) {
		this.date = date;
	}

	private String time;

	/**
	 * @return 课的时间
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time
	 *            传进课的时间点
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 课程时长
	 */
	private int shichang;

	/**
	 * @return 课的时长
	 */
	public int getShichang() {
		return shichang;
	}

	/**
	 * @param shichang
	 *            课的时长
	 */
	public void setShichang(int shichang) {
		this.shichang = shichang;
	}

}
