// Stand-in for the Baidu map SDK's MapView (the map renderer is not rebuilt): a plain view that holds
// a BaiduMap, follows the host's lifecycle and draws nothing. A tap on it goes to BaiduMap's listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map;
	private boolean zoomControls = true;
	private boolean resumed;
	private boolean destroyed;
	private float downX, downY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap();
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControls = show;
	}

	public void onResume() {
		resumed = true;
	}

	public void onPause() {
		resumed = false;
	}

	public void onDestroy() {
		resumed = false;
		destroyed = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (!destroyed && Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				map.tap(event.getX(), event.getY(), getWidth(), getHeight());
				performClick();
			}
			return true;
		default:
			return true;
		}
	}
}
