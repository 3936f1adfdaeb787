/*
 * Provides external-storage paths for the app's data, head-portrait and picture folders. Helpers
 * read the storage root and create the picture folder on demand.
 */
package com.talretix.onehourteacher.utils;

import android.os.Environment;

import java.io.File;

public class URILinUtils {

	
	/**
	 * Computed once when the class loads, from the external storage root, whatever the mount state
	 * is at that moment.
	 */
	public static final String appDataDir = Environment.getExternalStorageDirectory()+"/Android/data/com.talretix.onehourteacher";
	public static final String headPortraitDir = appDataDir+"/HEAD_PORTRAIT";
	public static final String picDir = appDataDir+"/PIC";
	
	public static String getSDCardPath(){
		File dir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		if (dir != null) {
			return dir.getAbsolutePath();
		} else {
			// null means the storage is not mounted, so callers must check before building paths
			// from it.
			return null;
		}
	}
	
	/**
	 * 检查图片目录是否存在，不存在则创建
	 * */
	public static boolean ensurePicDirExists(){
		// Returns true when the folder already exists or mkdirs creates it, and false only when
		// creation fails.
		File pic = new File(picDir);
		if(!pic.exists()){
			if(!pic.mkdirs()){
				return false;
			}else{
				return true;
			}
		}
		return true;
	} 
	
	
	
	
}
