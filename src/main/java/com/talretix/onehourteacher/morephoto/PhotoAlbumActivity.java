/*
 * Builds the album list and hands the choice back to the photo wall. initData puts a "recent
 * photos" entry at index 0, made from the count and first image passed in the launching intent. It
 * then appends one entry per folder found in the media store, and initView's adapter is given that
 * same albums list. A tap sends code 200 for index 0, or code 100 with the folder path for any
 * other index.
 */
package com.talretix.onehourteacher.morephoto;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 相册列表：第一行为"最近照片"，其后为各个含图片的文件夹。选中后带 code（200 最近照片，100 文件夹 + folderPath）
 * 回到 PhotoWallActivity（onNewIntent）。instance 供 PhotoWallActivity 关闭本界面。
 */
public class PhotoAlbumActivity extends BaseActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only when it still points to this activity, so a
	 * newer instance created before an older one is destroyed stays reachable.
	 */
	public static PhotoAlbumActivity instance = null;

	ListView albumListView;
	ArrayList<PhotoAlbumLVItem> albums = new ArrayList<PhotoAlbumLVItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.photo_album);
		setTitleText("选择相册");
		showEvent(false);
	}

	@Override
	protected void initView() {
		albumListView = (ListView) findViewById(R.id.album_lv);
		albumListView.setAdapter(new PhotoAlbumLVAdapter(this, albums));
		albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PhotoAlbumActivity.this, PhotoWallActivity.class);
				// Brings an existing PhotoWallActivity to the front instead of stacking a new one
				// on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				if (position == 0) {
					intent.putExtra("code", 200);
				} else {
					intent.putExtra("code", 100);
					intent.putExtra("folderPath", albums.get(position).getPathName());
				}
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		// Both extras are optional: a missing count reads as 0 and a missing image as null.
		int latestCount = getIntent().getIntExtra("latest_count", 0);
		String latestFirstImg = getIntent().getStringExtra("latest_first_img");
		albums.add(new PhotoAlbumLVItem(getString(R.string.photo_recently), latestCount, latestFirstImg));
		albums.addAll(queryImageFolders());
	}

	/**
	 * Folders holding jpg/png images, each with its image count and newest image as cover.
	 */
	private ArrayList<PhotoAlbumLVItem> queryImageFolders() {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		Map<String, String> covers = new LinkedHashMap<String, String>();
		// Sorted newest first by modification date, so the first row seen for each folder is its
		// newest image; rows a/2.jpg then a/1.jpg leave a/2.jpg as the cover and a count of 2.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA },
				MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpg", "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows whose path lacks a .jpg, .jpeg or .png ending are skipped even when their
				// MIME type matched.
				if (path == null || !Utility.isImage(path)) {
					continue;
				}
				String folder = new File(path).getParent();
				if (folder == null) {
					continue;
				}
				Integer count = counts.get(folder);
				counts.put(folder, count == null ? 1 : count + 1);
				if (!covers.containsKey(folder)) {
					covers.put(folder, path);
				}
			}
			cursor.close();
		}
		ArrayList<PhotoAlbumLVItem> result = new ArrayList<PhotoAlbumLVItem>();
		// The LinkedHashMap keeps folders in the order their first image was seen, so the folder
		// holding the newest image comes first.
		for (Map.Entry<String, Integer> entry : counts.entrySet()) {
			result.add(new PhotoAlbumLVItem(entry.getKey(), entry.getValue(), covers.get(entry.getKey())));
		}
		return result;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
