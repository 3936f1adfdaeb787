// Stand-in for the zxing-based QR scanner screen (a camera device, not rebuilt): returns RESULT_OK
// with the text held in scannedText as the String extra "result", as if that code had been scanned;
// with none set it returns RESULT_CANCELED.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
	/** The text the camera "sees": set by a test or the start example; null means nothing is scanned. */
	public static String scannedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (scannedText != null) {
			setResult(RESULT_OK, new Intent().putExtra("result", scannedText));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
