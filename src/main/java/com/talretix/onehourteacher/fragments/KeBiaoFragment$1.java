/*
 * Handles day taps: each click or long click stores the day as selectedDate and reloads it, and a
 * click on a day outside the shown month also turns the month pager one page toward that day,
 * recording the day in the static pendingDate.
 */
package com.talretix.onehourteacher.fragments;

import android.content.Intent;

import com.talretix.onehourteacher.interfaces.DayKeBiaoOnClick;

class KeBiaoFragment$1 implements DayKeBiaoOnClick {
	final KeBiaoFragment fragment;

	KeBiaoFragment$1(KeBiaoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDayClick(String day) {
		fragment.selectedDate = day;
		fragment.loadSchedule(day);
		String[] dates = day.split("-");
		// Days arrive as yyyy-MM-dd, while Calendar month (field 2) is 0-based, hence the +1: with
		// month index 2 shown, a day in month 3 clears pendingDate and a day in month 4 pages
		// forward.
		if (fragment.selectedCalendar.get(1) == Integer.parseInt(dates[0])) {
			if (fragment.selectedCalendar.get(2) + 1 == Integer.parseInt(dates[1])) {
				KeBiaoFragment.pendingDate = null;
			} else if (fragment.selectedCalendar.get(2) + 1 < Integer.parseInt(dates[1])) {
				KeBiaoFragment.pendingDate = day;
				fragment.monthPager.setCurrentItem(fragment.currentPage + 1);
			} else if (fragment.selectedCalendar.get(2) + 1 > Integer.parseInt(dates[1])) {
				KeBiaoFragment.pendingDate = day;
				fragment.monthPager.setCurrentItem(fragment.currentPage - 1);
			}
		} else if (fragment.selectedCalendar.get(1) > Integer.parseInt(dates[0])) {
			KeBiaoFragment.pendingDate = day;
			fragment.monthPager.setCurrentItem(fragment.currentPage - 1);
		} else {
			KeBiaoFragment.pendingDate = day;
			fragment.monthPager.setCurrentItem(fragment.currentPage + 1);
		}
	}

	@Override
	public void onDayLongClick(String day) {
		fragment.selectedDate = day;
		fragment.loadSchedule(day);
	}

	@Override
	public void onIntentClick(Intent intent) {
		fragment.startActivityForResult(intent, 83);
	}
}
