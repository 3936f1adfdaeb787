/*
 * Shows a grid of up to 100 of the most recently modified JPEG/PNG images from MediaStore, or the
 * images of one folder, and lets the user pick some to return to the caller. onCreate builds the
 * grid with a PhotoWallAdapter over the shared imagePaths list. The adapter tracks picks by grid
 * position, and getSelectImagePaths maps those positions back to paths. Back and the left title
 * button open PhotoAlbumActivity. New intents carrying code 100 (folder) or 200 (recent) swap the
 * list in place through updateImages. Confirming puts the picked paths under "paths" in the result
 * and finishes both this screen and the album screen.
 */
package com.talretix.onehourteacher.morephoto;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.activity.BaseActivity;
import com.talretix.onehourteacher.activity.ViewPagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoWallActivity extends BaseActivity {
	private GridView gridView;
	private PhotoWallAdapter adapter;
	private LinearLayout bottomLayout;
	private TextView previewButton;
	private TextView titleText;
	private TextView confirmButton;
	private TextView selectCountView;
	/**
	 * The same list object is handed to the adapter, so updateImages must change it in place with
	 * clear/addAll rather than reassign it.
	 */
	private ArrayList<String> imagePaths;// 当前显示的图片List
	private String currentFolder = null; // 当前图片文件夹路径
	/**
	 * showingLatest and currentFolder together decide in onNewIntent whether a reload is needed.
	 */
	private boolean showingLatest = true; // 是否显示最近照片
	/**
	 * Static handle set in onCreate and cleared in onDestroy so other screens can finish this one.
	 */
	public static PhotoWallActivity instance = null;
	int btnType = 0;
	/**
	 * Upper limit on picks, read in initData with a default of 8 and passed to the adapter as its
	 * maximum.
	 */
	int totalNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_photo);
		showBaseUpBar(false);
		instance = this;
		titleText = (TextView) findViewById(R.id.title_retail);
		bottomLayout=(LinearLayout) findViewById(R.id.bottom_layout);
		previewButton = (TextView) findViewById(R.id.preview_bt);
		confirmButton = (TextView) findViewById(R.id.ok_bt);
		selectCountView = (TextView) findViewById(R.id.selected_photo_count);
		previewButton.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);

		titleText.setText(R.string.photo_recently);
		// btnType is read from the intent in initData; 1 labels the confirm button for uploading,
		// and any other value labels it for saving.
		if(btnType==1){
			confirmButton.setText("上传");
		}else{
			confirmButton.setText("保存");
		}
		
		TextView left_tv=(TextView) findViewById(R.id.title_select);
		TextView right_btn=(Button) findViewById(R.id.title_cancel);
		left_tv.setVisibility(View.VISIBLE);
		right_btn.setText(R.string.photo_analysis);
		right_btn.setVisibility(View.VISIBLE);
		gridView = (GridView) findViewById(R.id.all_photos_gv);

		imagePaths = queryRecentImages(100); // 查询最近的100张图片
		// queryRecentImages returns null when the query gives no cursor or finds no rows, so fall
		// back to an empty list the adapter can share.
		if (imagePaths == null) {
			imagePaths = new ArrayList<String>();
		}
		// Count of images the caller already holds; the adapter counts it against totalNum, e.g. 3
		// held with a limit of 8 leaves 5 picks.
		int selectCount = getIntent().getIntExtra("imgFilePathListSize", 0);
		adapter = new PhotoWallAdapter(PhotoWallActivity.this, imagePaths, selectCount,totalNum,
				selectCountView);
		gridView.setAdapter(adapter);
		right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the album screen as well, so cancelling leaves neither picker screen
				// open.
				if (PhotoAlbumActivity.instance != null) {
					PhotoAlbumActivity.instance.finish();
					PhotoAlbumActivity.instance = null;
				}
				if (instance != null) {
					instance.finish();
					instance = null;
				}
				PhotoWallActivity.this.finish();
			}
		});
		
		left_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAlbum();
			}
		});
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		btnType  = getIntent().getIntExtra("btnType", 0);
		totalNum = getIntent().getIntExtra("totalNum", 8);
	}

	@Override
	public void onClick(View v) {
		// Null when nothing was ever toggled, and empty when every toggle was undone, since
		// deselecting stores false rather than removing the key; both cases are rejected below.
		ArrayList<String> list = getSelectImagePaths();
		switch (v.getId()) {
		case R.id.bottom_layout:
			// 返回选中的图片
			Intent data = getIntent();
			if (list != null && list.size() != 0) {
				data.putStringArrayListExtra("paths", list);
				setResult(RESULT_OK, data);
				if (PhotoAlbumActivity.instance != null) {
					PhotoAlbumActivity.instance.finish();
				}
				if (instance != null) {
					instance.finish();
				}
				finish();
			}
			break;
		case R.id.preview_bt:
			// 预览
			if (list == null || list.size() == 0) {
				return;
			}
			Intent intent = new Intent(base, ViewPagerActivity.class);
			intent.putExtra("position", 0);
			intent.putExtra("isShowLocal", true);
			intent.putStringArrayListExtra("urlList", list);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	boolean needLatestExtras = true;

	/**
	 * Opens the album list, bringing an existing PhotoAlbumActivity forward via REORDER_TO_FRONT
	 * instead of stacking a new one. The recent-image count and newest path are attached only on
	 * the first call, because needLatestExtras is cleared afterwards even when the list was empty.
	 */
	final void openAlbum() {
		Intent i = new Intent(this, PhotoAlbumActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (needLatestExtras) {
			if (imagePaths != null && imagePaths.size() > 0) {
				i.putExtra("latest_count", imagePaths.size());
				i.putExtra("latest_first_img", imagePaths.get(0));
			}
			needLatestExtras = false;
		}
		startActivity(i);
		overridePendingTransition(R.anim.no_anim, R.anim.settings_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not close the wall; it returns to the album list instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openAlbum();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clearing the list and selection and notifying first keeps the grid from binding old
	 * positions while the list is empty. The refill is then shown by resetSelection's
	 * notifyDataSetChanged. For code 100 the title is the last path segment, e.g.
	 * "/sdcard/DCIM/Camera" gives "Camera".
	 */
	private void updateImages(int code, String currentFolder) {
		imagePaths.clear();
		adapter.clearSelection();
		adapter.notifyDataSetChanged();
		if (code == 100) { // 文件夹中的照片
			String firstImage = currentFolder.substring(currentFolder
					.lastIndexOf(File.separator) + 1);
			titleText.setText(firstImage);
			List<String> imagePaths = listFolderImages(currentFolder);
			if (imagePaths != null) {
				this.imagePaths.addAll(imagePaths);
			}
		}else if(code == 200){ //最近照片
			titleText.setText(R.string.photo_recently);
			List<String> imagePaths = queryRecentImages(100); // 查询最近的100张图片
			if (imagePaths != null) {
				this.imagePaths.addAll(imagePaths);
			}
		}
		adapter.resetSelection();
		if (this.imagePaths.size() > 0) {
			gridView.smoothScrollToPosition(0);
		}
	}

	/**
	 * Returns null when the folder cannot be listed or is empty; otherwise it returns a list that
	 * may be empty if no name passes Utility.isImage. Names are read backwards from the end of
	 * File.list(), whose order is whatever the file system returns.
	 */
	private ArrayList<String> listFolderImages(String folder) {
		ArrayList<String> result = null;
		File folderFile = new File(folder);
		String[] files = folderFile.list();
		if (files != null && files.length != 0) {
			result = new ArrayList<String>();
			for (int i = files.length - 1; i >= 0; i--) {
				if (Utility.isImage(files[i])) {
					String filePath = folder + File.separator + files[i];
					result.add(filePath);
				}
			}
		}
		return result;
	}

	private ArrayList<String> queryRecentImages(int number) {
		ArrayList<String> result = null;
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = getContentResolver();
		// Rows are sorted by DATE_MODIFIED ascending, so reading from the last row backwards
		// yields the newest first.
		Cursor cursor = contentResolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpg", "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
		if (cursor != null) {
			boolean result2 = cursor.moveToLast();
			if (result2) {
				result = new ArrayList<String>();
				do {
					String imagePath = cursor.getString(0);
					result.add(imagePath);
				} while (result.size() < number && cursor.moveToPrevious());
			}
			cursor.close();
		}
		return result;
	}

	private ArrayList<String> getSelectImagePaths() {
		SparseBooleanArray map = adapter.getSelectionMap();
		ArrayList<String> list = null;
		if (map.size() == 0) {
			return list;
		}
		list = new ArrayList<String>();
		// Selection keys are grid positions, so they match imagePaths only while the list is
		// unchanged since the picks were made; updateImages clears the selection for that reason.
		for (int i = 0; i < imagePaths.size(); i++) {
			if (map.get(i)) {
				list.add(imagePaths.get(i));
			}
		}
		return list;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		overridePendingTransition(R.anim.no_anim, R.anim.settings_out);
		int code = intent.getIntExtra("code", -1);
		if (code == 100) {
			String folderPath = intent.getStringExtra("folderPath");
			// Reloads a folder when coming from the recent view or when a different non-null
			// folder is chosen; picking the current folder again keeps the existing picks.
			if (showingLatest || (folderPath != null && !folderPath.equals(currentFolder))) {
				currentFolder = folderPath;
				updateImages(100, currentFolder);
				showingLatest = false;
			}
		}else if(code == 200){
			// Switches back to the recent list only if a folder is currently shown.
			if(!showingLatest){
				updateImages(200, null);
				showingLatest = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance != null) {
			instance = null;
		}
	}
}
