/*
 * Sets up the app-wide Universal Image Loader singleton and builds the DisplayImageOptions that
 * screens pass to it when they show pictures. init has to run once before the loader displays
 * anything; getImageLoader then hands out that same configured instance. Every option set starts
 * from the private builder, so all of them cache in memory and on disk and decode to RGB_565. The
 * named variants differ only in their placeholder drawables and in the displayer they add.
 * AnimateFirstDisplayListener keeps one list of urls, shared across the process, that have already
 * faded in.
 */
package com.talretix.onehourteacher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talretix.onehourteacher.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Universal Image Loader set-up and the display options of the screens. The (int, int, int)
 * options take the drawables shown while loading, for an empty url and on failure.
 */
public class ImageTools {

	public static void init(Context context) {
		// Three loader threads at most, and only one decoded size per url is kept in the memory
		// cache; the default options apply to display calls that pass none.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(getDefaultOptions())
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	/**
	 * Shared base of every option set here; RGB_565 takes 2 bytes per pixel instead of the 4 of
	 * ARGB_8888, so a 1000x1000 picture needs about 2 MB instead of 4 MB but has no transparency.
	 */
	private static DisplayImageOptions.Builder builder(int loadingRes, int emptyRes, int failRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * The four other (int, int, int) methods below all delegate here, so a change to this method
	 * changes them too.
	 */
	public static DisplayImageOptions getDisplayImageOptions(int loadingRes, int emptyRes, int failRes) {
		return builder(loadingRes, emptyRes, failRes).build();
	}

	public static DisplayImageOptions getDisplayOptions(int loadingRes, int emptyRes, int failRes) {
		return getDisplayImageOptions(loadingRes, emptyRes, failRes);
	}

	public static DisplayImageOptions getImageOptions(int loadingRes, int emptyRes, int failRes) {
		return getDisplayImageOptions(loadingRes, emptyRes, failRes);
	}

	public static DisplayImageOptions getOptions(int loadingRes, int emptyRes, int failRes) {
		return getDisplayImageOptions(loadingRes, emptyRes, failRes);
	}

	public static DisplayImageOptions optionsoption(int loadingRes, int emptyRes, int failRes) {
		return getDisplayImageOptions(loadingRes, emptyRes, failRes);
	}

	public static DisplayImageOptions getDefaultOptions() {
		// Both an empty url and a failed load show img_loadfail.
		return getDisplayImageOptions(R.drawable.pic_loading2, R.drawable.img_loadfail, R.drawable.img_loadfail);
	}

	/** Pictures that fade in when they arrive. */
	public static DisplayImageOptions getFadeOptionsDefault() {
		// The picture fades in over 300 ms once it is decoded.
		return builder(R.drawable.pic_loading2, R.drawable.img_loadfail, R.drawable.img_loadfail)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/** Round head pictures. */
	public static DisplayImageOptions getCircleOptionsDefault() {
		// The default head picture stands in for all three states: loading, empty url and failure.
		return builder(R.drawable.default_user_head_img, R.drawable.default_user_head_img, R.drawable.default_user_head_img)
				.displayer(new CircleBitmapDisplayer()).build();
	}

	/** Head pictures with corners rounded by the given radius in pixels. */
	public static DisplayImageOptions getRoundOptions(int cornerRadius) {
		return builder(R.drawable.default_user_head_img, R.drawable.default_user_head_img, R.drawable.default_user_head_img)
				.displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
	}

	/** Fades a picture in the first time its url is shown, later displays show it at once. */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so every listener instance shares one list; it is a synchronized list, and
		 * contains walks it linearly.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap, or a target that is not an ImageView, gets no animation.
			if (loadedImage != null && view instanceof ImageView) {
				if (!displayedImages.contains(imageUri)) {
					// This fade lasts 500 ms, longer than the 300 ms of getFadeOptionsDefault; the
					// url is recorded so later displays skip the fade.
					FadeInBitmapDisplayer.animate(view, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
