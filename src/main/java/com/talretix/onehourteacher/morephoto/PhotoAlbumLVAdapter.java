/*
 * Shows photo albums in a list. Each row passes the album's first image path to an
 * SDCardImageLoader, created with the screen width and height from MyApp, to fill the thumbnail.
 * The row's label is the folder name and its file count, and rows are recycled through a view
 * holder kept in the view's tag.
 */
package com.talretix.onehourteacher.morephoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoAlbumLVAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PhotoAlbumLVItem> items;
	private SDCardImageLoader imageLoader;

	public PhotoAlbumLVAdapter(Context context, ArrayList<PhotoAlbumLVItem> items) {
		super();
		this.context = context;
		this.items = items;
		imageLoader = new SDCardImageLoader(MyApp.getInstance().getScreenW(),
				MyApp.getInstance().getScreenH());
	}

	@Override
	public int getCount() {
		// A null list is treated as empty and gives zero rows.
		return items==null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		// No item object or stable id is offered; to get an album, index the list passed to the
		// constructor.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		PhotoAlbumLVAdapter$ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photoalbum_lv_item,
					null);
			holder = new PhotoAlbumLVAdapter$ViewHolder(this);
			holder.thumbnail = ((ImageView) convertView
					.findViewById(R.id.thumbnail_img));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.imgalbum_name_txt));
			convertView.setTag(holder);
		} else {
			holder = (PhotoAlbumLVAdapter$ViewHolder) convertView.getTag();
		}
		
		
		// getCount returns zero when items is null, so a view is only requested when the list
		// exists.
		String path = items.get(i).getFirstImagePath();
		holder.thumbnail.setTag(path);
		imageLoader.loadImage(4, path,
				holder.thumbnail);
		holder.nameView.setText(buildAlbumTitle(items.get(i)));
		return convertView;
	}

	// 以目录名（文件夹名）＋（文件夹内文件数）作为标题显示
	private String buildAlbumTitle(PhotoAlbumLVItem item) {
		// Keeps the text after the last separator. A path ending "/DCIM/Camera" with 12 files
		// gives "Camera(12)". A path with no separator is used whole, because lastIndexOf returns
		// -1 and substring starts at 0. A trailing separator leaves an empty name, such as "(12)",
		// and a null path name throws.
		String filePathName = item.getPathName();
		String fileName = filePathName.substring(filePathName
				.lastIndexOf(File.separator) + 1);
		return fileName + "(" + item.getFileCount() + ")";
	}
}
