/*
 * Feeds a list view of videos. Titles and durations come from the Video list passed in, and
 * thumbnails come from VideoImage entries added one at a time with addImage. The row count follows
 * the thumbnails, so a row appears only after its image is added, and getView reads the same
 * position from both lists.
 */
package com.talretix.onehourteacher.morephoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.Video;
import com.talretix.onehourteacher.bean.VideoImage;

import java.util.ArrayList;
import java.util.List;

public class JieVideoListViewAdapter extends BaseAdapter {


	private LayoutInflater inflater;
	List<Video> videos;
	int selectedPosition = 0;
	boolean selectable=false;
	private ArrayList<VideoImage> videoImages = new ArrayList<VideoImage>();

	public JieVideoListViewAdapter(Context context, List<Video> videos) {
		inflater = LayoutInflater.from(context);
		this.videos = videos;
	}

	@Override
	public int getCount() {
		// Counts the added thumbnails, not the videos. The videos list must hold at least this
		// many entries, or getView fails with an index error.
		return videoImages.size();
	}

	/**
	 * Add entries in the same order as their videos, because getView pairs the two lists by index.
	 * This method does not refresh the list, so call notifyDataSetChanged afterwards to show the
	 * new row.
	 */
	public void addImage(VideoImage videoImage) {
		videoImages.add(videoImage);
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a Video object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JieVideoListViewAdapter$ViewHolder holder = null;
		if (convertView == null) {
			holder = new JieVideoListViewAdapter$ViewHolder(this);
			convertView = inflater.inflate(R.layout.photoalbum_video_item, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
			holder.titleView = (TextView) convertView.findViewById(R.id.video_title);
			holder.durationView = (TextView) convertView.findViewById(R.id.video_duration);
			convertView.setTag(holder);
		} else {
			holder = (JieVideoListViewAdapter$ViewHolder) convertView.getTag();
		}
		holder.titleView.setText( videos.get(position).getTitle());
		// Splits milliseconds into whole minutes and leftover seconds. For example, 125000 ms
		// gives 2 and 5, shown as "2 : 5" with no zero padding.
		long duration = videos.get(position).getDuration() / 1000L / 60L;
		long dc = videos.get(position).getDuration() / 1000L % 60L;
		holder.durationView.setText(duration+" : "+dc);
		holder.thumbnail.setImageBitmap(videoImages.get(position).getmBitmap());
		return convertView;
}

	}
