// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom level applied to a MapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	/** The zoom levels the map has. */
	static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

	/** The new centre and zoom; null keeps the current ones. */
	private final LatLng target;
	private final float zoom;
	/** Levels added to the zoom. */
	private final float zoomBy;

	MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	MapStatus apply(MapStatus status) {
		float newZoom = (target == null ? status.zoom : zoom) + zoomBy;
		return new MapStatus(target == null ? status.target : target,
				Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom)));
	}
}
