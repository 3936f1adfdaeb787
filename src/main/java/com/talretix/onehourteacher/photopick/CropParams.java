package com.talretix.onehourteacher.photopick;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * How a picture is taken or picked: whether it is cropped (square, outputX x outputY pixels) and
 * the file it ends up in (uri, in the app's cache).
 */
public class CropParams {

	public Uri uri;
	public boolean crop = true;
	public boolean keepOriginal = false;
	public int outputX = 300;
	public int outputY = 300;

	public CropParams(Context context) {
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		uri = Uri.fromFile(new File(dir, "crop_cache_file.jpg"));
	}
}
