/*
 * Image-loading callback for the certification screen. When the remote ID photo finishes loading,
 * it passes the bitmap back to the activity to be written into its cache directory. Start, failure
 * and cancel events are ignored.
 */
package com.talretix.onehourteacher.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class IDCardCertificationActivity$1 implements ImageLoadingListener {
	final IDCardCertificationActivity activity;

	IDCardCertificationActivity$1(IDCardCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
	      // saveBitmap points localImageFile at the cached copy, but hasLocalImage stays false, so
	      // submit still needs imageUrl to pass its image check.
	      activity.saveBitmap("shenfenzhengrenzheng", arg2);
		
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		
	}
}
