/*
 * Wraps one thumbnail bitmap, set when built and read through getmBitmap().
 */
package com.talretix.onehourteacher.bean;

import android.graphics.Bitmap;

/**
 * Thumbnail of a local video.
 */
public class VideoImage {

	private Bitmap mBitmap;

	public VideoImage(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}
}
