/*
 * Shares three pieces of state: pictures, position and delId. initData reads the list and start
 * index, and onCreate builds the pager over that list. The page listener keeps position on the
 * shown page, and the delete handler edits the same list in place. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged rebuilds every page after a delete.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.PictureLocalAndNetBean;
import com.talretix.onehourteacher.utils.ImageTools;

import java.util.ArrayList;

import onehourteacher.talretix.com.photoview.PhotoView;

/**
 * 大图浏览（可删除）
 * Pages through the pictures handed in under "urlList" (ArrayList of PictureLocalAndNetBean),
 * starting at "position". With "isShowDelect" the title button deletes the shown picture. On
 * leaving, RESULT_OK carries "paths" (the pictures left) and "delId" (comma list of the ids of
 * deleted server pictures) back to AddClassNoteActivity (request 48).
 */
public class PicViewPagerActivity extends BaseActivity {

	ViewPager viewPager;
	PicPagerAdapter adapter;
	ArrayList<PictureLocalAndNetBean> pictures;
	/**
	 * Only server pictures add their id here, joined by commas: deleting server pictures with ids
	 * 7 and then 9 gives "7,9".
	 */
	String delId = "";
	int position;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_pic_view_pager);
		if (getIntent().getBooleanExtra("isShowDelect", false)) {
			setEventText("删除");
		} else {
			showEvent(false);
		}
		// viewPager must already be set by initView at this point, and pictures and position by
		// initData.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				position = index;
				showPageTitle();
			}
		});
		adapter = new PicPagerAdapter();
		viewPager.setAdapter(adapter);
		// Opens on the page chosen by the caller's "position" extra.
		viewPager.setCurrentItem(position);
		showPageTitle();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		pictures = (ArrayList<PictureLocalAndNetBean>) getIntent().getSerializableExtra("urlList");
		if (pictures == null) {
			pictures = new ArrayList<PictureLocalAndNetBean>();
		}
		position = getIntent().getIntExtra("position", 0);
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager) findViewById(R.id.vp_pic_view_pager);
	}

	final void showPageTitle() {
		setTitleText((position + 1) + "/" + pictures.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_Top_Event:// 删除
			// The delete button does nothing once the list is empty.
			if (pictures.isEmpty()) {
				return;
			}
			// Removes the picture on the page now shown, since position follows every page change.
			PictureLocalAndNetBean removed = pictures.remove(position);
			if (!removed.isLocal()) {
				delId = delId.length() == 0 ? removed.getId() : delId + "," + removed.getId();
			}
			// Deleting the last picture leaves nothing to show, so the screen closes and returns
			// an empty list.
			if (pictures.isEmpty()) {
				finish();
				return;
			}
			// Deleting the final page steps back one. With 3 pictures on index 2, a delete leaves
			// 2 pictures, position becomes 1, and the title reads "2/2".
			if (position >= pictures.size()) {
				position = pictures.size() - 1;
			}
			adapter.notifyDataSetChanged();
			// Jumps to the page without the smooth scroll animation.
			viewPager.setCurrentItem(position, false);
			showPageTitle();
			break;
		}
	}

	/** Every way out hands the remaining pictures and the deleted ids back. */
	@Override
	public void finish() {
		// Both the back button and the last delete end here, so RESULT_OK is returned even when
		// nothing was deleted, with delId left empty.
		Intent data = new Intent();
		data.putExtra("paths", pictures);
		data.putExtra("delId", delId);
		setResult(RESULT_OK, data);
		super.finish();
	}

	class PicPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Marks every page stale, so after a delete the pager recreates its pages from the
			// edited list instead of keeping the removed picture.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int index) {
			PhotoView photoView = new PhotoView(base);
			PictureLocalAndNetBean picture = pictures.get(index);
			String url = picture.isLocal() ? "file://" + picture.getImgUrl() : picture.getImgUrl();
			ImageTools.getImageLoader().displayImage(url, photoView, ImageTools.getFadeOptionsDefault());
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int index, Object object) {
			container.removeView((View) object);
		}
	}
}
