package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talretix.onehourteacher.fragments.PinKeTab01Fragment;
import com.talretix.onehourteacher.fragments.PinKeTab02Fragment;
import com.talretix.onehourteacher.fragments.PinKeTab03Fragment;
import com.talretix.onehourteacher.fragments.PinKeTab04Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拼课: the order screen with the PinKe tabs (statuses 0-3). It is an OrderActivity, because
 * the tabs' base class hands its "去接单" result to one.
 */
public class PinKeListActivity extends OrderActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setTitleText("我的拼课");
	}

	@Override
	protected List<Fragment> createTabs() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new PinKeTab01Fragment());
		fragments.add(new PinKeTab02Fragment());
		fragments.add(new PinKeTab03Fragment());
		fragments.add(new PinKeTab04Fragment());
		return fragments;
	}
}
