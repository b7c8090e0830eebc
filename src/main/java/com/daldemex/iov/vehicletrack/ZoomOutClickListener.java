/*
 * Zooms the detail activity's map out by one level on each click.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;

class ZoomOutClickListener implements View.OnClickListener {
	ZoomOutClickListener(VehicleTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.baiduMap.getMapStatus();

		// setMapStatus applies the change at once, with no animation, unlike animateMapStatus.
		activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
	}

	final VehicleTrackDetailActivity activity;
}
