package com.talretix.onehourteacher.photopick;

import android.content.Intent;
import android.net.Uri;

/**
 * Receiver of a picture taken or picked (and cropped) through CropHelper.
 */
public interface CropHandler {

	void onCropSuccess(Uri output);

	/** The picture, as a file: uri. */
	void onCropSuccessUri(Uri output);

	void onCropCancel();

	void onCropError(String errMsg);

	CropParams getCropParams();

	/** Starts the crop screen for a taken photo; its result comes back with requestCode. */
	void startCropActivity(Intent cropIntent, int requestCode);
}
