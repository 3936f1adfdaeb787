/*
 * Static page: it inflates ketangdetail_fragment_onehour_taidamore, and its initData and initView
 * add nothing.
 */
package com.talretix.onehourteacher.fragments;

import com.talretix.onehourteacher.R;

public class KetangDetailFragment02 extends FragmentLin {
	@Override
	protected int getLayoutId() {
		return R.layout.ketangdetail_fragment_onehour_taidamore;
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	protected void initView() {
	
	}
}
