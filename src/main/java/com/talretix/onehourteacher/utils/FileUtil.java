package com.talretix.onehourteacher.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	/**
	 * Set by prepareUpdateFile; both stay null until it runs with storage mounted.
	 */
	public static File updateFile = null;//apk存储文件
	public static File updateDir = null;//apk存储文件夹
	
	/**
	 * False when storage is not mounted or creating the empty file fails; a failed mkdirs does not
	 * change it.
	 */
	public static boolean storageReady;//是否可读写

	public static void prepareUpdateFile(String fileName) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // We can read and write the media
			storageReady = true;

			updateDir = new File(Environment.getExternalStorageDirectory() + "/" + "konkaUpdateApplication/");
			updateFile = new File( updateDir + "/" + fileName +".apk");

			if (!updateDir.exists()) {
				updateDir.mkdirs();
			}
			if (!updateFile.exists()) {
				// 创建空文件
				try {
					updateFile.createNewFile();
				} catch (IOException e) {
					storageReady = false;
					e.printStackTrace();
				}
			}
		} else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
			storageReady = false;
		}
	}

}
