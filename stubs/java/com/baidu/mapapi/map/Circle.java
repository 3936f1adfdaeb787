// Stand-in for the Baidu map SDK's Circle: a filled circle of a radius in metres.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Circle extends Overlay {
	final LatLng center;
	final int fillColor;
	final int radius;
	final Stroke stroke;

	Circle(LatLng center, int fillColor, int radius, Stroke stroke) {
		this.center = center;
		this.fillColor = fillColor;
		this.radius = radius;
		this.stroke = stroke;
	}
}
