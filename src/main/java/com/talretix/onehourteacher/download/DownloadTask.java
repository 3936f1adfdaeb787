/*
 * Streams a URL into a file in 8 KB chunks and reports the start and each change of whole percent
 * to the listener. It records an outcome code, which onPostExecute passes to onFinish with a
 * success flag.
 */
package com.talretix.onehourteacher.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads url into the file savePath on the thread that runs it. onStart and onProgress (percent)
 * come from that thread, onFinish on the UI thread with info 1 done, 2 bad link, 3 failed,
 * 4 not enough space.
 */
public class DownloadTask extends SimpleTask {

	private final DownLoadListener listener;
	private final String url;
	private final String savePath;
	/**
	 * Starts at 3, so any path that returns without setting it, such as a cancellation inside the
	 * copy loop, reports failure.
	 */
	private int result = 3;

	public DownloadTask(DownLoadListener listener, String url, String savePath) {
		this.listener = listener;
		this.url = url;
		this.savePath = savePath;
	}

	@Override
	public void doInBackground() {
		listener.onStart();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any status other than 200 is reported as a bad link (2).
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				result = 2;
				return;
			}
			long total = connection.getContentLength();
			File file = new File(savePath);
			File dir = file.getParentFile();
			// The space check runs only when the length is known; a missing length (-1) skips it.
			if (total > 0 && dir != null && dir.getUsableSpace() < total) {
				result = 4;
				return;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastPercent = -1;
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (isCancelled()) {
						return;
					}
					out.write(buffer, 0, n);
					done += n;
					// With an unknown length, progress stays 0. Otherwise 4096 of 16384 bytes
					// gives 25, and each value is reported once.
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					if (percent != lastPercent) {
						lastPercent = percent;
						listener.onProgress(percent);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			result = 1;
		} catch (MalformedURLException e) {
			result = 2;
		} catch (IOException e) {
			result = 3;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	public void onPostExecute(boolean cancelled) {
		// A cancelled run reports not done with info 3, whatever result holds.
		listener.onFinish(result == 1 && !cancelled, cancelled ? 3 : result);
	}
}
