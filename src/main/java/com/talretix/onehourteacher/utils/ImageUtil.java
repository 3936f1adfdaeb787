/*
 * Handles image files: it copies a bundled icon into the app cache, decodes photos at roughly
 * screen size, and shrinks bitmaps into JPEG files under a size cap. compressImageFile decodes
 * through decodeSampledBitmap; both compress methods divide the size by computeScale, lower JPEG
 * quality in steps of 10 until the estimate fits, then hand the scaled copy and the chosen quality
 * to NativeUtil.compressBitmap to write the file.
 */
package com.talretix.onehourteacher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import net.bither.util.NativeUtil;

public class ImageUtil {
	
		/**
		 * These paths are built when the class loads, so MyApp's instance and cachePath must be
		 * set up before ImageUtil is first used; iconPath names the file saveIconToSdCard writes.
		 */
		public static String appDir = MyApp.getInstance().cachePath + File.separator + "appdata";
		public static String iconPath = MyApp.getInstance().cachePath + File.separator + "appdata" + File.separator
				+ "icon_teacher.png";
		public static String cacheDir = MyApp.getInstance().cachePath + File.separator + "appdata" + File.separator
				+ "cache";
		

	/**
	 * 把资源文件中的图标（图片）写进sd卡
	 * 
	 * @param context
	 */
	public static void saveIconToSdCard(Context context) {
		Bitmap teacherPhoto = BitmapFactory.decodeResource(context.getResources(), R.drawable.zhuanjiazhuxue_icon);
		FileOutputStream fos = null;
		try {
			// The folder is created before the stream opens; any failure is swallowed without a
			// message, and PNG output ignores the quality value of 100.
			String filePath = ImageUtil.appDir + "/" + "icon_teacher.png";
			File file = new File(ImageUtil.appDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			fos = new FileOutputStream(filePath);
			teacherPhoto.compress(CompressFormat.PNG, 100, fos);
			SysooLin.print("图片写进sd卡成功了");
		} catch (Exception e) {

		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	
	/**
	 * 根据传递进来的文件路径获取bitmap
	 * 
	 * @param imagePath
	 * @return
	 */

	public static Bitmap decodeSampledBitmap(String imagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only reads the size; the sample factor is then the integer ratio of the
		// longer side to the screen, e.g. a 4000x3000 image on a 1080-wide screen gives 4000/1080
		// = 3. An unreadable file leaves the factor at 1 and the second decode returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		options.inSampleSize = 1;
		if (options.outWidth > options.outHeight) {
			if (options.outWidth > MyApp.getInstance().getScreenW()) {
				options.inSampleSize = (options.outWidth / MyApp.getInstance().getScreenW());
			}
		} else {
			if (options.outHeight > MyApp.getInstance().getScreenH()) {
				options.inSampleSize = (options.outHeight / MyApp.getInstance().getScreenH());
			}
		}
		options.inJustDecodeBounds = false;
		Bitmap createBitmap = BitmapFactory.decodeFile(imagePath, options);
		return createBitmap;
	}
	
	
	/**
	 * 把文件压缩成文件
	 * 
	 * @param imgPath
	 *            需要压缩文件的路径
	 * @param file
	 *            压缩后的文件保存在哪个目录
	 * @param fileName
	 *            压缩后的文件名
	 */
	public static File compressImageFile(String imgPath, String file, String fileName) {
		Bitmap bitmap = decodeSampledBitmap(imgPath);
		if (bitmap == null) {
			return null;
		}
		// 将图片按比例缩小
		int beit = ImageUtil.computeScale(bitmap.getWidth(), bitmap.getHeight());
		Bitmap createBitmap ;
		// The scaled copy is drawn into a new ARGB_8888 bitmap through the destination rectangle;
		// e.g. 2000x1500 with scale 2 becomes 1000x750.
		int tempWidth = bitmap.getWidth() / beit;
		int tempHeight = bitmap.getHeight() / beit;
		createBitmap = Bitmap.createBitmap(tempWidth, tempHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(createBitmap);
		canvas.drawBitmap(bitmap, null, new Rect(0,0,bitmap.getWidth() / beit,bitmap.getHeight() / beit), null);
		// The first size is measured on the unscaled bitmap at quality 100; each later pass
		// measures the scaled copy at 10 points lower, and the loop stops at the first result of
		// at most 120 KB after integer division, e.g. 122000 bytes counts as 119.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		Log.e("压缩前大小", "" + baos.toByteArray().length / 1024);
		// 循环判断如果压缩后图片是否大于120kb,大于继续压缩
		while (baos.toByteArray().length / 1024 > 120) {
			// 重置baos即清空baos
			baos.reset();
			options -= 10;// 每次都减少10
			// 这里压缩options%，把压缩后的数据存放到baos中
			createBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		File f = new File(file);
		if (!f.exists()) f.mkdirs();

		File f2 = new File(file, fileName);
		// The bytes in baos only serve the size estimate; the file itself is written from the
		// scaled copy at the quality the loop settled on.
		NativeUtil.compressBitmap(createBitmap, options, f2.getAbsolutePath(), true);
		
		
		if (createBitmap != null) {
			if (!createBitmap.isRecycled()) {
				createBitmap.recycle();
			}
			
		}
		File newFile = new File(f2.getAbsolutePath());
		return newFile;
	}

	/**
	 * 压缩自定义的bitmap 压缩至不大于150kb
	 * @param bitmap
	 * @param file
	 * @param fileName
	 * @return
	 */
	public static File compressBitmapToFile(Bitmap bitmap, String file, String fileName) {
		// Same steps as compressImageFile but on a bitmap the caller owns, with a 150 KB cap; only
		// the scaled copy is recycled, so the caller's bitmap stays usable.
		if (bitmap == null) return null;
		int beit = computeScale(bitmap.getWidth(), bitmap.getHeight());
		Bitmap createBitmap ;
		int tempWidth = bitmap.getWidth() / beit;
		int tempHeight = bitmap.getHeight() / beit;
		createBitmap = Bitmap.createBitmap(tempWidth, tempHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(createBitmap);
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, bitmap.getWidth() / beit, bitmap.getHeight() / beit), null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 150) {
			baos.reset();
			options -= 10;
			createBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		File f = new File(file);
		if (!f.exists()) 
			f.mkdirs();

		File f2 = new File(file, fileName);
		NativeUtil.compressBitmap(createBitmap, options, f2.getAbsolutePath(), true);
		
		
		if (createBitmap != null) {
			if (!createBitmap.isRecycled()) {
				createBitmap.recycle();
			}
			
		}
		File newFile = new File(f2.getAbsolutePath());
		return newFile;
	}

	// 根据图片宽度和高度计算缩放比例
	public static int computeScale(int wid, int ight) {
		// Landscape images are scaled by width over 960 and portrait ones by height over 1280,
		// rounding down; squares and small images keep 1. For example 2000x1000 gives 2 and
		// 1000x3000 gives 3000/1280 = 2.
		int beit = 1;
		// 先判断进来的了哪个规格的图片类型
		if (wid > ight) {
			// 横向
			if (wid > 960) {
				// 横向的图片宽度大于960

				// 求出比例
				beit = (wid / 960);

			} else {
				// 横向的图片但是宽度小于960不做处理
			}

		} else if (wid < ight) {
			// 竖向
			if (ight > 1280) {
				// 竖向的图片但是高度大于1280
				beit = (ight / 1280);

			} else {
				// 竖向的图片但是高度小于1280不做处理
			}

		} else {
			// 正方形
			
		}
		// Keeps the divisor at least 1 so the callers' divisions never divide by zero.
		if (beit <= 0) beit = 1;
		return beit;
	}
	
	
}
