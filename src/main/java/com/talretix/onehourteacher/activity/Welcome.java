/*
 * First-launch guide pager with one page per PAGE_COLORS entry, each a solid color with an
 * "n/total" label. The enter button appears only while the last page is selected, and it opens
 * MainActivity and finishes this screen so Back does not return to the guide.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourteacher.R;

/**
 * 首次启动的引导页，最后一页进入首页
 */
public class Welcome extends BaseActivity {
	/** 引导图的占位色，一页一色 */
	private static final int[] PAGE_COLORS = { Color.parseColor("#13C56D"), Color.parseColor("#1E88E5"),
			Color.parseColor("#FF7043"), Color.parseColor("#8E24AA") };

	ViewPager guidePager;
	TextView enterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wecome);
		// Hides the shared title bar that BaseActivity provides, so the guide fills the screen.
		ll_BaseTitle.setVisibility(View.GONE);
	}

	@Override
	protected void initView() {
		guidePager = (ViewPager) findViewById(R.id.vp_guide);
		enterButton = (TextView) findViewById(R.id.tv_guide_enter);
		enterButton.setOnClickListener(this);
		// The button starts hidden. With four pages, it becomes visible only after the user
		// reaches page index 3.
		enterButton.setVisibility(View.GONE);
		guidePager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGE_COLORS.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(base);
				page.setBackgroundColor(PAGE_COLORS[position]);
				page.setGravity(Gravity.CENTER);
				page.setTextColor(Color.WHITE);
				// Labels are one-based. Position 0 of 4 shows "1/4".
				page.setText((position + 1) + "/" + PAGE_COLORS.length);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The button is hidden again if the user swipes back from the last page.
				enterButton.setVisibility(position == PAGE_COLORS.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_guide_enter) {
			startActivity(new Intent(base, MainActivity.class));
			finish();
		}
	}
}
