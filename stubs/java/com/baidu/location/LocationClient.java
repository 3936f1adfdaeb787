// Stand-in for the Baidu location SDK's LocationClient (a device service, not rebuilt): each start()
// reports, on the main thread, the fix held in deviceLocation, or null when none is set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	/** Where the device is: set by a test or the start example. Null means no fix (listeners get null). */
	public static BDLocation deviceLocation;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation fix = deviceLocation;
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				if (!started) {
					break;
				}
				l.onReceiveLocation(fix);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Starts locating: one fix is reported per start (the callers stop after the first). */
	public void start() {
		started = true;
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}
}
