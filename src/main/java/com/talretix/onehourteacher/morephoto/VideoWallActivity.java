/*
 * Lists the device's videos from MediaStore and fills in their thumbnails as they are made.
 * onCreate reads every video row into Video objects through getList, then starts
 * LoadImagesFromSDCard. That task creates a 120x120 thumbnail for each video in the background and
 * passes each one to the adapter as it is ready. If the previous instance left an array of
 * VideoImage objects, those are added directly instead. Item clicks reach an empty handler.
 */
package com.talretix.onehourteacher.morephoto;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.Video;
import com.talretix.onehourteacher.bean.VideoImage;

import java.util.ArrayList;
import java.util.List;

public class VideoWallActivity extends Activity {
	private ListView listView;
	private JieVideoListViewAdapter adapter;
	private TextView titleView;
	int totalCount;
	/**
	 * getList reads the content resolver through this static, so it must be set before getList
	 * runs in onCreate.
	 */
	public static VideoWallActivity instance = null;
	ArrayList<Video> videos=new ArrayList<Video>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_listview);
		instance = this;
		titleView = (TextView) findViewById(R.id.title_retail);
		titleView.setText("视频");
		TextView left_tv=(TextView) findViewById(R.id.title_select);
		left_tv.setVisibility(View.VISIBLE);
		
		listView = (ListView) findViewById(R.id.video_listview);
		videos.addAll(getList());
		// Fixes the number of videos the background task will process.
		totalCount = videos.size();
		
		// The task's progress callbacks run on the main thread after onCreate returns, by which
		// point the adapter below has been assigned.
		loadImages();
		adapter = new JieVideoListViewAdapter(VideoWallActivity.this, videos);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
	}
	
	private void loadImages() {
		// Reuses an array of thumbnails handed over from the previous instance when there is one;
		// an empty array triggers a fresh load instead.
		final Object data = getLastNonConfigurationInstance();
		if (data == null) {
			new LoadImagesFromSDCard(this).execute();
		} else {
			final VideoImage[] videoImages = (VideoImage[]) data;
			if (videoImages.length == 0) {
				new LoadImagesFromSDCard(this).execute();
			}
			for (VideoImage video : videoImages) {
				addThumbnails(video);
			}
		}
	}
	
	private void addThumbnails(VideoImage...  thumbnails) {
		for (VideoImage thumbnail : thumbnails) {
			adapter.addImage(thumbnail);
			// Notifies after every thumbnail so each one appears as soon as it is added.
			adapter.notifyDataSetChanged();
		}
	}
	
    public List<Video> getList() {  
    	// Returns null when no instance is set or the query yields no cursor; otherwise it builds
    	// one Video per row, reading every column by name.
    	if (instance != null){
	        ContentResolver cr = instance.getContentResolver();  
	        Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
	        		null, null, null);
	        if (cursor != null) {  
	        	List<Video> videos = new ArrayList<Video>();  
	            while (cursor.moveToNext()) {  
	                int id = cursor.getInt(cursor.getColumnIndexOrThrow(
	                		MediaStore.Video.Media._ID));  
	                String title = cursor.getString(cursor.getColumnIndexOrThrow(
	                		MediaStore.Video.Media.TITLE));  
	                String album = cursor.getString(cursor.getColumnIndexOrThrow(
	                		MediaStore.Video.Media.ALBUM));  
	                String artist = cursor.getString(cursor.getColumnIndexOrThrow(
	                		MediaStore.Video.Media.ARTIST));  
	                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));  
	                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));  
	                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));  
	                // Duration is read as an int and widened to long.
	                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));  
	                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));  
	            
	                Log.d("---->>", title + "  " + album + "  " + artist + "  " + displayName + "  " + mimeType + "  " + path + "  " + size + "  " +duration);
	                
	                Video video = new Video(id, title, album, artist, displayName,
	                		mimeType, path, size, duration);  
	                videos.add(video);  
	            }  
	            cursor.close();  
	            return videos;  
	        }  
    	}
        return null;  
    } 
    
    /**
     * Takes a MINI_KIND frame and crops and scales it to width by height, recycling the
     * intermediate bitmap; returns null when no frame could be taken.
     */
    private Bitmap createThumbnail(String  path, int width, int height, int kind) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
    
    /**
     * Static, so it holds only the explicit activity reference rather than an implicit one.
     */
    static class LoadImagesFromSDCard extends AsyncTask<Object, VideoImage, Object> {
        final VideoWallActivity activity;
		LoadImagesFromSDCard(VideoWallActivity activity){
			this.activity = activity;
		}
		@Override
		protected Object doInBackground(Object... params) {
			// Runs on a background thread reading videos and totalCount; videos with no thumbnail
			// are skipped rather than published.
			for (int i = 0; i < activity.totalCount; i++) {
				Bitmap bitmap = activity.createThumbnail(activity.videos.get(i).getPath(), 120, 120,
						MediaStore.Video.Thumbnails.MINI_KIND);
				if (bitmap != null)
					publishProgress(new VideoImage(bitmap));
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(VideoImage... values) {
			// Runs on the main thread, so the adapter can be changed here.
			activity.addThumbnails(values);
		}
    }
}
