// Stand-in for the Baidu map SDK's Overlay: one thing added to the map, shown or hidden.
package com.baidu.mapapi.map;

public class Overlay {
	final BaiduMap map;
	final OverlayOptions options;
	private boolean visible = true;

	Overlay(BaiduMap map, OverlayOptions options) {
		this.map = map;
		this.options = options;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		map.mapView.invalidate();
	}

	public boolean isVisible() {
		return visible;
	}
}
