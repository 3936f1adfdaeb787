package com.talretix.onehourteacher.morephoto;

import java.util.Locale;

/**
 * File helpers of the photo wall.
 */
public class Utility {

	/** True for the picture files the wall shows: .jpg, .jpeg and .png, in any case. */
	public static boolean isImage(String fileName) {
		String name = fileName.toLowerCase(Locale.US);
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
