// Stand-in for the Baidu map SDK's Projection: maps lat/lng linearly into the map view around the map's centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	/** Pixels per degree of longitude: the world is 256 pixels wide at zoom 0 and doubles with each level. */
	double pixelsPerDegree() {
		return 256 * Math.pow(2, status.zoom) / 360;
	}

	public Point toScreenLocation(LatLng latLng) {
		double scale = pixelsPerDegree();
		// A degree of latitude spans 1/cos(lat) times the pixels of a degree of longitude.
		double latScale = scale / Math.cos(Math.toRadians(status.target.latitude));
		return new Point((int) Math.round(width / 2.0 + (latLng.longitude - status.target.longitude) * scale),
				(int) Math.round(height / 2.0 - (latLng.latitude - status.target.latitude) * latScale));
	}
}
