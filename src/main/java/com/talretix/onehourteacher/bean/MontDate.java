package com.talretix.onehourteacher.bean;

import java.util.List;

/**
 * Lessons per day of a month (huoQuLaoShiYueKeBiao); code "1" is success.
 */
public class MontDate {

	private String code;
	private List<ListEntity> list;

	public String getCode() {
		return code;
	}

	public List<ListEntity> getList() {
		return list;
	}

	/** A day with lessons: column dayOfWeek (Monday 0) and row weekOfMonth (from 1) of the month grid. */
	public static class ListEntity {

		private String riQi;
		private String keCiZongShu;
		private int dayOfWeek;
		private int weekOfMonth;

		public String getRiQi() {
			return riQi;
		}

		public String getKeCiZongShu() {
			return keCiZongShu;
		}

		public int getDayOfWeek() {
			return dayOfWeek;
		}

		public int getWeekOfMonth() {
			return weekOfMonth;
		}
	}
}
