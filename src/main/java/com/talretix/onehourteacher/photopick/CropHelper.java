/*
 * Builds camera, gallery and crop intents from a CropParams and turns their results into calls on
 * a CropHandler. A camera shot with crop set makes two round trips. First the camera writes to the
 * target file; then handleResult starts the crop screen on that file with REQUEST_CROP, and that
 * second result ends in onCropSuccessUri. A gallery pick that returns a uri of its own is copied
 * into the target file.
 */
package com.talretix.onehourteacher.photopick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Intents that take a photo (request 128) or pick one from the gallery (request 127), cropped when
 * CropParams.crop is set, and the routing of their results to a CropHandler. The picture always
 * ends in CropParams.uri.
 */
public class CropHelper {

	public static final int REQUEST_CROP = 127;
	public static final int REQUEST_CAMERA = 128;

	public static Intent buildCaptureIntent(CropParams params) {
		// The camera writes the full-size picture to params.uri instead of returning a thumbnail
		// in the result.
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
	}

	public static Intent buildCropFromGalleryIntent(CropParams params) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		return params.crop ? putCropExtras(intent, params) : intent;
	}

	/**
	 * Crops the file at params.uri and writes the result back to the same uri.
	 */
	static Intent buildCropFromUriIntent(CropParams params) {
		Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(params.uri, "image/*");
		return putCropExtras(intent, params);
	}

	private static Intent putCropExtras(Intent intent, CropParams params) {
		// A square ratio and return-data false make the crop activity write the JPEG to the output
		// uri rather than return a bitmap in the result intent.
		return intent.putExtra("crop", "true")
				.putExtra("aspectX", 1).putExtra("aspectY", 1)
				.putExtra("outputX", params.outputX).putExtra("outputY", params.outputY)
				.putExtra("scale", true)
				.putExtra("return-data", false)
				.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
				.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
	}

	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (handler == null || (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA)) {
			return;
		}
		// Checked before RESULT_OK, so a cancel never reaches the handler as an error.
		if (resultCode == Activity.RESULT_CANCELED) {
			handler.onCropCancel();
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			handler.onCropError("result " + resultCode);
			return;
		}
		CropParams params = handler.getCropParams();
		// Reissues the taken photo for cropping; the crop result comes back here with REQUEST_CROP
		// and goes on to the success path.
		if (requestCode == REQUEST_CAMERA && params.crop) {
			handler.startCropActivity(buildCropFromUriIntent(params), REQUEST_CROP);
			return;
		}
		if (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA) {
			return;
		}
		Uri picked = data == null ? null : data.getData();
		// When the picker returned no uri, or already wrote into params.uri, nothing is copied.
		if (picked != null && !picked.equals(params.uri)) {
			try {
				copy(context(handler), picked, new File(params.uri.getPath()));
			} catch (IOException e) {
				handler.onCropError(e.getMessage());
				return;
			}
		}
		handler.onCropSuccessUri(params.uri);
	}

	private static Context context(CropHandler handler) {
		// The handler must be a support Fragment or itself a Context; any other type fails the
		// cast.
		return handler instanceof Fragment ? ((Fragment) handler).getActivity() : (Context) handler;
	}

	/** Puts the picked picture (content: or file: uri) into the file. */
	private static void copy(Context context, Uri from, File to) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(from);
		if (in == null) {
			throw new IOException("cannot read " + from);
		}
		OutputStream out;
		try {
			out = new FileOutputStream(to);
		} catch (IOException e) {
			// The input stream is closed here because the finally below covers only the case where
			// both streams opened.
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
