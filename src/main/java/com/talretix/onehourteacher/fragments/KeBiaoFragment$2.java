/*
 * Resizes and retitles the month pager as it pages. During a swipe, onPageScrolled works out the
 * week-row count of the incoming month and moves the pager's height toward it in step with
 * positionOffset. When a page settles, onPageSelected stores the page, derives its month from
 * baseCalendar, updates the title and saves the weekCount that the next swipe starts from.
 */
package com.talretix.onehourteacher.fragments;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.talretix.onehourteacher.utils.ToolLinlUtils;

class KeBiaoFragment$2 implements ViewPager.OnPageChangeListener {
	final KeBiaoFragment fragment;

	KeBiaoFragment$2(KeBiaoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		float height = 0.0F;
		int moreWeek;
		if (fragment.monthPager.isMovingLeft()) {
			fragment.scrollCalendar.setTime(fragment.baseCalendar.getTime());
			// Page pageCount/2 holds baseCalendar's month; in this direction the incoming page is
			// position + 1.
			fragment.scrollCalendar.add(2, position - fragment.pageCount / 2 + 1);
			int nextWeekCount = ToolLinlUtils.getWeekCount(fragment.scrollCalendar);
			moreWeek = nextWeekCount - fragment.weekCount;
			if (moreWeek != 0) {
				if (moreWeek > 0) {
					// Example: cellHeight 40, one extra week and positionOffset 0.25 give 40 - 40
					// * 0.75 = 10 pixels, reaching 40 at offset 1; a negative moreWeek shrinks the
					// pager the same way.
					height = fragment.cellHeight * moreWeek - moreWeek * fragment.cellHeight * (1.0F - positionOffset);
				} else {
					height = fragment.cellHeight * moreWeek - moreWeek * fragment.cellHeight * (1.0F - positionOffset);
				}
			}

			fragment.monthPager.setLayoutParams(
					new LinearLayout.LayoutParams(-1, (int) ((float) (fragment.headerHeight + fragment.cellHeight * fragment.weekCount + 25) + height)));
		} else if (fragment.monthPager.isMovingRight()) {
			fragment.scrollCalendar.setTime(fragment.baseCalendar.getTime());
			fragment.scrollCalendar.add(2, position - fragment.pageCount / 2);
			int nextWeekCount = ToolLinlUtils.getWeekCount(fragment.scrollCalendar);
			moreWeek = nextWeekCount - fragment.weekCount;
			if (moreWeek != 0) {
				if (moreWeek > 0) {
					// Here the incoming page is position itself, so the change is full at offset 0
					// and gone at offset 1.
					height = fragment.cellHeight * moreWeek - moreWeek * fragment.cellHeight * positionOffset;
				} else {
					height = fragment.cellHeight * moreWeek - moreWeek * fragment.cellHeight * positionOffset;
				}
			}

			fragment.monthPager.setLayoutParams(
					new LinearLayout.LayoutParams(-1, (int) ((float) (fragment.headerHeight + fragment.cellHeight * fragment.weekCount + 25) + height)));
		}

	}

	@Override
	public void onPageSelected(int position) {
		fragment.currentPage = position;
		fragment.selectedCalendar.setTime(fragment.baseCalendar.getTime());
		fragment.selectedCalendar.add(2, position - fragment.pageCount / 2);
		fragment.monthTitle.setText(fragment.selectedCalendar.get(1) + "年" + (fragment.selectedCalendar.get(2) + 1) + "月");
		fragment.weekCount = ToolLinlUtils.getWeekCount(fragment.selectedCalendar);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
