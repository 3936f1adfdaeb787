// Stand-in for the bither native JPEG compressor (not served): writes the bitmap as a JPEG file at the
// given quality with Bitmap.compress. The optimize flag (a native encoder option) has no effect here.
package net.bither.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {
	public static void compressBitmap(Bitmap bitmap, int quality, String filePath, boolean optimize) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			Log.e("NativeUtil", "cannot write " + filePath, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
