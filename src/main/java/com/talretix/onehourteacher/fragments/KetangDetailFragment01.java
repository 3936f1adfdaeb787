/*
 * Static page: it inflates ketangdetail_fragment_onehour_home, and its initData and initView add
 * nothing.
 */
package com.talretix.onehourteacher.fragments;

import com.talretix.onehourteacher.R;

public class KetangDetailFragment01 extends FragmentLin {
	@Override
	protected int getLayoutId() {
		return R.layout.ketangdetail_fragment_onehour_home;
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	protected void initView() {
	
	}
}
