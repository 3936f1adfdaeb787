/*
 * Full-screen image browser. initData reads a list of image addresses and a start index from the
 * intent, PicturePagerAdapter creates one zoomable PhotoView per page, and the title shows the
 * current position as "n/total". When isShowLocal is set, each entry is a file path and is loaded
 * as a file URI.
 */
package com.talretix.onehourteacher.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.ImageTools;

import java.util.ArrayList;

import onehourteacher.talretix.com.photoview.PhotoView;

/**
 * 图片浏览：左右滑动查看多张图片（网络地址，或 isShowLocal 时为本地文件路径）
 */
public class ViewPagerActivity extends BaseActivity {

	ViewPager viewPager;
	ArrayList<String> urlList;
	int position;
	boolean isShowLocal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);
		showEvent(false);
		// viewPager must already be set by initView at this point, and urlList by initData,
		// because the adapter reads urlList.size().
		viewPager.setAdapter(new PicturePagerAdapter());
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				showIndex(index);
			}
		});
		viewPager.setCurrentItem(position);
		// The page-change listener is not called for the starting page, so the title is set once
		// here.
		showIndex(position);
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager) findViewById(R.id.vp_pictures);
	}

	@Override
	protected void initData() {
		urlList = getIntent().getStringArrayListExtra("urlList");
		if (urlList == null) {
			// A missing list becomes empty, so the pager has zero pages and the title falls back
			// to the fixed text.
			urlList = new ArrayList<String>();
		}
		position = getIntent().getIntExtra("position", 0);
		isShowLocal = getIntent().getBooleanExtra("isShowLocal", false);
	}

	private void showIndex(int index) {
		// index is zero-based. Page index 0 of 3 images shows "1/3".
		setTitleText(urlList.isEmpty() ? "图片" : (index + 1) + "/" + urlList.size());
	}

	@Override
	public void onClick(View v) {
	}

	class PicturePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urlList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int index) {
			PhotoView photoView = new PhotoView(base);
			String url = urlList.get(index);
			ImageTools.getImageLoader().displayImage(isShowLocal ? "file://" + url : url, photoView,
					ImageTools.getFadeOptionsDefault());
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The page view itself is the key object, which is why isViewFromObject compares by
			// identity.
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int index, Object object) {
			container.removeView((View) object);
		}
	}
}
