// Stand-in for the Baidu map SDK's BaiduMap (the map renderer is not rebuilt): keeps the camera,
// the overlays and the listeners, draws nothing. Camera changes are reported to the status listener
// on the main thread; a tap on the MapView is reported as a marker tap or a map tap.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi mapPoi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	/** Pixels around a marker's position that count as a tap on it. */
	private static final float MARKER_HIT_PX = 40f;

	final List<Overlay> overlays = new ArrayList<Overlay>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
	private MyLocationConfiguration locationConfiguration;
	private OnMapClickListener mapClickListener;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
	}

	public void setMapStatus(MapStatusUpdate update) {
		moveCamera(update);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		moveCamera(update);
	}

	private void moveCamera(MapStatusUpdate update) {
		final MapStatus before = status;
		final MapStatus after = update.applyTo(before);
		status = after;
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener l = statusListener;
				if (l != null) {
					l.onMapStatusChangeStart(before);
					l.onMapStatusChange(after);
					l.onMapStatusChangeFinish(after);
				}
			}
		});
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	public void clear() {
		for (Overlay o : overlays) {
			o.map = null;
		}
		overlays.clear();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	/** A tap at (x, y) on a view of the given size: a flat projection around the camera target. */
	void tap(float x, float y, int width, int height) {
		double degreesPerPx = 360.0 / (256.0 * Math.pow(2, status.zoom));
		LatLng center = status.target;
		for (int i = overlays.size() - 1; i >= 0 && markerListener != null; i--) {
			if (!(overlays.get(i) instanceof Marker)) {
				continue;
			}
			Marker m = (Marker) overlays.get(i);
			if (m.position == null) {
				continue;
			}
			double mx = width / 2.0 + (m.position.longitude - center.longitude) / degreesPerPx;
			double my = height / 2.0 - (m.position.latitude - center.latitude) / degreesPerPx;
			if (Math.hypot(mx - x, my - y) <= MARKER_HIT_PX && markerListener.onMarkerClick(m)) {
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(new LatLng(center.latitude - (y - height / 2.0) * degreesPerPx,
					center.longitude + (x - width / 2.0) * degreesPerPx));
		}
	}
}
