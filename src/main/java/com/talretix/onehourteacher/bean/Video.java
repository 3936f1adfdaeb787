/*
 * Fixed record of one video: media id, title, album, artist, display name, MIME type, path, size
 * and duration, all set once by the constructor.
 */
package com.talretix.onehourteacher.bean;

/**
 * A video of the device's media store.
 */
public class Video {

	private int id;
	private String title;
	private String album;
	private String artist;
	private String displayName;
	private String mimeType;
	private String path;
	private long size;
	private long duration;

	/**
	 * Only title, path and duration can be read back; the other values are stored but have no
	 * getter.
	 */
	public Video(int id, String title, String album, String artist, String displayName,
			String mimeType, String path, long size, long duration) {
		this.id = id;
		this.title = title;
		this.album = album;
		this.artist = artist;
		this.displayName = displayName;
		this.mimeType = mimeType;
		this.path = path;
		this.size = size;
		this.duration = duration;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}

	public long getDuration() {
		return duration;
	}
}
