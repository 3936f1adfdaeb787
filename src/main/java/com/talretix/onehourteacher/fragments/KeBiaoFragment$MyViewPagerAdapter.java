/*
 * Feeds the month pager a fixed pageCount of pages, building a new month page for every position
 * the pager requests.
 */
package com.talretix.onehourteacher.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class KeBiaoFragment$MyViewPagerAdapter extends FragmentPagerAdapter {
	final KeBiaoFragment fragment;

	public KeBiaoFragment$MyViewPagerAdapter(KeBiaoFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return this.fragment.pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		// With pageCount 10000, page 5000 is baseCalendar's month and page 4999 is the month
		// before.
		return new KeBiaoFragment$MyViewPagerAdapter$1(this, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
}
