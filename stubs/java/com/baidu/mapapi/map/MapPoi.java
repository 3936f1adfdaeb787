// Stand-in for the Baidu map SDK's MapPoi: a tapped point of interest of the base map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
	private final LatLng position;

	MapPoi(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
