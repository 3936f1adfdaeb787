package com.talretix.onehourteacher.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class IDCardCertificationActivity$1 implements ImageLoadingListener {
	final IDCardCertificationActivity activity;

	IDCardCertificationActivity$1(IDCardCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String arg0, View arg1) {
		
	}

	@Override
	public void a(String arg0, View arg1, FailReason arg2) {
		
	}

	@Override
	public void a(String arg0, View arg1, Bitmap arg2) {
	      activity.saveBitmap("shenfenzhengrenzheng", arg2);
		
	}

	@Override
	public void b(String arg0, View arg1) {
		
	}
}
