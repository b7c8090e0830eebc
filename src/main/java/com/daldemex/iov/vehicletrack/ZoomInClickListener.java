/*
 * Zooms the detail activity's map in by one level on each click.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;

class ZoomInClickListener implements View.OnClickListener {
	ZoomInClickListener(VehicleTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.baiduMap.getMapStatus();

		// setMapStatus applies the change at once, with no animation, unlike animateMapStatus.
		activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
	}

	final VehicleTrackDetailActivity activity;
}
