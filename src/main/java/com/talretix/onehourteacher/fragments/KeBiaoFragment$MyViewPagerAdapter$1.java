/*
 * Month page for one pager position: it gives MonthFragment that position's month and the
 * fragment's shared day listener.
 */
package com.talretix.onehourteacher.fragments;

import com.talretix.onehourteacher.interfaces.DayKeBiaoOnClick;

import java.util.Calendar;

public class KeBiaoFragment$MyViewPagerAdapter$1 extends MonthFragment {
	final KeBiaoFragment$MyViewPagerAdapter adapter;
	final int position;

	KeBiaoFragment$MyViewPagerAdapter$1(KeBiaoFragment$MyViewPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	protected Calendar getCalendar() {
		// All pages share pageCalendar, so each call resets it to baseCalendar plus position -
		// pageCount/2 months; for example, position 5001 gives the next month.
		this.adapter.fragment.pageCalendar.setTime(this.adapter.fragment.baseCalendar.getTime());
		this.adapter.fragment.pageCalendar.add(2, this.position - this.adapter.fragment.pageCount / 2);
		return this.adapter.fragment.pageCalendar;
	}

	@Override
	protected DayKeBiaoOnClick getClickListener() {
		return this.adapter.fragment.dayClickListener;
	}
}
