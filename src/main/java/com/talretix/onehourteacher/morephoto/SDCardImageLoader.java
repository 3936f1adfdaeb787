/*
 * Decodes image files off the main thread at reduced resolution and hands the bitmaps back on the
 * thread that created the loader. loadImage sets a placeholder at once and queues a job on a
 * two-thread pool. The job reads the image bounds, picks a sample size, decodes, and posts the
 * result through the Handler. The callback updates the view only if its tag still matches the
 * path.
 */
package com.talretix.onehourteacher.morephoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.talretix.onehourteacher.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SDCardImageLoader {

	private ExecutorService executorService = newPool();// 固定两个线程来执行任务

	private static ExecutorService newPool() {
		ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		// Lets both threads end after 60 seconds idle; the unbounded queue means submissions are
		// never rejected for lack of capacity.
		pool.allowCoreThreadTimeOut(true);
		return pool;
	}
	/**
	 * Bound to the looper of the constructing thread, which must have one; every callback runs
	 * there.
	 */
	Handler handler = new Handler();
	int maxWidth;
	int maxHeight;

	public SDCardImageLoader(int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	private Bitmap loadAsync(final int scale, final String filePath, final ImageCallback callback) {
		 executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					BitmapFactory.Options op = new BitmapFactory.Options();
					op.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filePath, op); // 获取尺寸信息
					int width = op.outWidth;// 获得图片的实际高和宽
					int height = op.outHeight;

					// Zero bounds mean the file could not be decoded; the job ends without a
					// callback, so the placeholder stays.
					if (width == 0 || height == 0) { // 图片损坏
						return;
					}
					op.inSampleSize = scale;

					if (width > height) {// 横图
						if (width > maxWidth) {
							// Uses integer division, e.g. scale 4, width 4000 and maxWidth 1080
							// give 4 * 3 = 12; the decoder then rounds the sample size down to a
							// power of two.
							op.inSampleSize *= width / maxWidth;
						}
					} else {// 竖图
						if (height > maxHeight) {
							op.inSampleSize *= height / maxHeight;
						}
					}

					op.inJustDecodeBounds = false;
					final Bitmap bm = BitmapFactory.decodeFile(filePath, op);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// 通过接口回调 返回图片值
							callback.onImageLoaded(bm);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Returns null because the bitmap only becomes available later, in the callback.
		return null;
	}

	public void loadImage(final int scale, final String filePath, final ImageView view) {
		// 异步获取图片
		Bitmap bmp = loadAsync(scale, filePath, new ImageCallback() {
			@Override
			public void onImageLoaded(Bitmap bm) {
				// 视图被复用时只显示与当前tag对应的图片
				if (view.getTag().equals(filePath)) {
					if (bm != null) {
						view.setImageBitmap(bm);
					} else {
						view.setImageResource(R.drawable.ico_not_find);
					}
				}
			}
		});

		if (bmp != null) {// 已直接获取到图片
			if (view.getTag().equals(filePath)) {
				view.setImageBitmap(bmp);
			}
		} else {
			// Because loadAsync returns null, this placeholder is shown until the callback
			// replaces it.
			view.setImageResource(R.drawable.ico_not_find);
		}
	}

	public interface ImageCallback {
		void onImageLoaded(Bitmap bitmap);
	}
}
