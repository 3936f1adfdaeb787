/*
 * Receives the picture file chosen through GetPictureFragment and decodes it. It caches a JPEG
 * copy, shows the image in the photo view, and marks that a local image exists so submit accepts
 * it without a remote URL.
 */
package com.talretix.onehourteacher.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talretix.onehourteacher.view.GetPictureFragment.OnGetPictureListener;

import java.io.File;

class IDCardCertificationActivity$4 implements OnGetPictureListener {
	final IDCardCertificationActivity activity;

	IDCardCertificationActivity$4(IDCardCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureSelected(File picture) {
		 Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath().toString());
		 activity.saveBitmap("shenfenzhengrenzheng", bitmap);
		 activity.photoView.setImageBitmap(bitmap);
		 // localImageFile is assigned after saveBitmap, so it ends up as the picked file itself
		 // rather than the cached copy saveBitmap had just set.
		 activity.localImageFile = picture; activity.hasLocalImage = true;
	}

	@Override
	public void onCancel() {
	}
}
