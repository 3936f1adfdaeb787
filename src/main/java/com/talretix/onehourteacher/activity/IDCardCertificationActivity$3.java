/*
 * Handles the choice made in the photo-source popup by opening a GetPictureFragment that reports
 * back through the activity's pictureListener.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.view.GetPictureFragment;
import com.talretix.onehourteacher.view.PopupWindowLin.OnSelectItem;

class IDCardCertificationActivity$3 implements OnSelectItem {
	final IDCardCertificationActivity activity;

	IDCardCertificationActivity$3(IDCardCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		 // Index 0 opens the fragment with its second flag false and the tag "camera". Any other
		 // index sets that flag true and uses the tag "picture", which the existing comments call
		 // the gallery.
		 if (index == 0) {
		 // 拍照
		 GetPictureFragment.newInstance(2, false, false, activity.pictureListener,
		 activity.base).show(activity.getSupportFragmentManager(), "camera");
		 } else {
		 // 图库
		 GetPictureFragment.newInstance(2, true, false, activity.pictureListener,
		 activity.base).show(activity.getSupportFragmentManager(), "picture");
		 }
		
	}
}
