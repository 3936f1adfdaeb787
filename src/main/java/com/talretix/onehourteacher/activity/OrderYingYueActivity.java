package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.fragments.OrderTab01Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 等待应约: the grabbed orders still waiting for the parent (order tab 0, 待约课), alone and
 * without the tab bar. "去接单" finishes back to the nearby orders.
 */
public class OrderYingYueActivity extends OrderActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setTitleText("等待应约");
		for (TextView tab : tabTexts) {
			tab.setVisibility(View.GONE);
		}
	}

	@Override
	protected List<Fragment> createTabs() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new OrderTab01Fragment());
		return fragments;
	}
}
