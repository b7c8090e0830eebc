// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays and the centre/zoom of its MapView; no map tiles.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface SnapshotReadyCallback {
		void onSnapshotReady(Bitmap snapshot);
	}

	final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	/** A new map shows the city centre at zoom 12. */
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	/** The callback runs once the map view is attached and laid out. */
	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mapView.post(() -> callback.onMapLoaded());
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.apply(status);
		mapView.invalidate();
	}

	/** The stand-in moves at once, with no animation. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = new Overlay(this, options);
		overlays.add(overlay);
		mapView.invalidate();
		return overlay;
	}

	public void clear() {
		overlays.clear();
		mapView.invalidate();
	}

	public Projection getProjection() {
		return new Projection(status, mapView.getWidth(), mapView.getHeight());
	}

	/** Draws the map view into a bitmap; null while the view has no size yet. */
	public void snapshot(SnapshotReadyCallback callback) {
		mapView.post(() -> {
			Bitmap snapshot = null;
			if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
				snapshot = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
				mapView.draw(new Canvas(snapshot));
			}
			callback.onSnapshotReady(snapshot);
		});
	}

	/** The overlays in drawing order: by zIndex, then in the order they were added. */
	List<Overlay> overlaysByZIndex() {
		List<Overlay> sorted = new ArrayList<Overlay>(overlays);
		sorted.sort(Comparator.comparingInt(overlay -> overlay.options.zIndex));
		return sorted;
	}
}
