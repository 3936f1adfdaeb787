// Stand-in for the Baidu map SDK's CoordinateConverter. The stand-in map has one coordinate system,
// so convert() hands back the given point unchanged.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
	public enum CoordType {
		COMMON
	}

	private LatLng source;
	private CoordType from;

	public CoordinateConverter coord(LatLng source) {
		this.source = source;
		return this;
	}

	public CoordinateConverter from(CoordType from) {
		this.from = from;
		return this;
	}

	public LatLng convert() {
		return source == null ? null : new LatLng(source.latitude, source.longitude);
	}
}
