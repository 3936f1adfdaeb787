/*
 * Hosts order pages as fragments in a ViewPager under a row of four tab labels. createTabs
 * supplies the pages, and subclasses override it to show other fragments under the same labels.
 * Labels and pager stay in step both ways: a label click moves the pager, and every page change
 * calls selectTab to recolour the labels. The Index extra picks the starting page and defaults to
 * 0.
 */
package com.talretix.onehourteacher.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.MyFragmentPagerAdapter;
import com.talretix.onehourteacher.fragments.OrderTab01Fragment;
import com.talretix.onehourteacher.fragments.OrderTab02Fragment;
import com.talretix.onehourteacher.fragments.OrderTab03Fragment;
import com.talretix.onehourteacher.fragments.OrderTab04Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: four order tabs (待约课, 待接单, 已上课, 已评价) in a ViewPager. The "Index" extra (0-3)
 * opens a tab. A tab's "去接单" button sets RESULT_OK and finishes, so the caller shows the nearby
 * orders.
 */
public class OrderActivity extends BaseActivity {

	ViewPager viewPager;
	/**
	 * Label i belongs to page i; onClick and selectTab both rely on this order.
	 */
	TextView[] tabTexts;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_order);
		setTitleText("我的订单");
	}

	/** The pages, one per tab text of the layout. */
	protected List<Fragment> createTabs() {
		// The list order is the page order and must match the order of tabTexts.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new OrderTab01Fragment());
		fragments.add(new OrderTab02Fragment());
		fragments.add(new OrderTab03Fragment());
		fragments.add(new OrderTab04Fragment());
		return fragments;
	}

	@Override
	protected void initView() {
		tabTexts = new TextView[]{(TextView) findViewById(R.id.order_tab01), (TextView) findViewById(R.id.order_tab02),
				(TextView) findViewById(R.id.order_tab03), (TextView) findViewById(R.id.order_tab04)};
		String[] tabNames = {"待约课", "待接单", "已上课", "已评价"};
		for (int i = 0; i < tabTexts.length; i++) {
			tabTexts[i].setText(tabNames[i]);
			tabTexts[i].setOnClickListener(this);
		}
		viewPager = (ViewPager) findViewById(R.id.order_viewpager);
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), createTabs()));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// selectTab is also called directly, so the labels are coloured for the starting page
		// without waiting for the listener.
		int index = getIntent().getIntExtra("Index", 0);
		viewPager.setCurrentItem(index);
		selectTab(index);
	}

	@Override
	protected void initData() {
	}

	/**
	 * The label at index is selected and green (#13C56d), and the rest are grey. For example,
	 * index 2 colours only the third label green. An index outside the labels leaves every label
	 * grey and unselected.
	 */
	final void selectTab(int index) {
		for (int i = 0; i < tabTexts.length; i++) {
			tabTexts[i].setSelected(i == index);
			tabTexts[i].setTextColor(i == index ? Color.parseColor("#13C56d") : Color.parseColor("#666666"));
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view is matched by identity against the labels, and a click on any other
		// view does nothing. The recolouring then comes from the page listener.
		for (int i = 0; i < tabTexts.length; i++) {
			if (v == tabTexts[i]) {
				viewPager.setCurrentItem(i);
			}
		}
	}
}
