/*
 * Shows both zoom buttons once the map reports it has finished loading.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
	MapLoadedListener(VehicleTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		// The buttons are made visible only from this callback, after the map load.
		activity.zoomInButton.setVisibility(View.VISIBLE);
		activity.zoomOutButton.setVisibility(View.VISIBLE);
	}

	final VehicleTrackDetailActivity activity;
}
