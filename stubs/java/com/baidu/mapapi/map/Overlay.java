// Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap; remove() takes it off.
package com.baidu.mapapi.map;

public abstract class Overlay {
	BaiduMap map;

	/** Safe on an overlay that the map has already cleared. */
	public void remove() {
		if (map != null) {
			map.overlays.remove(this);
			map = null;
		}
	}
}
