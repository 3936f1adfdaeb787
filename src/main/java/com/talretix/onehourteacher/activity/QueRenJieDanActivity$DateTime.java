/*
 * Holds one date string and one time string for a row of the confirm-order list, together with the
 * activity that owns it.
 */
package com.talretix.onehourteacher.activity;

/**
 * 数据对象
 * */
class QueRenJieDanActivity$DateTime {
	final QueRenJieDanActivity activity;
	String date, time;

	public QueRenJieDanActivity$DateTime(QueRenJieDanActivity queRenJieDanActivity,
			String date, String time) {
		activity = queRenJieDanActivity;
		this.date = date;
		this.time = time;
	}
}
