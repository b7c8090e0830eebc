/*
 * Asks the map for a snapshot of its current view; SnapshotReadyListener composes and shares the
 * picture when it arrives.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

class SnapshotClickListener implements View.OnClickListener {
	SnapshotClickListener(VehicleTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.baiduMap.snapshot(new SnapshotReadyListener(this));
	}

	final VehicleTrackDetailActivity activity;
}
