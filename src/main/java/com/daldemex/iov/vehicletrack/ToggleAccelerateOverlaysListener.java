/*
 * Toggles, on each click, the overlays in the activity's accelerateOverlays list, which is read at
 * click time so overlays added later are included.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

import com.baidu.mapapi.map.Overlay;

/**
 * Flips the visibility of each acceleration overlay on its own, rather than setting them all to
 * one state.
 */
class ToggleAccelerateOverlaysListener implements View.OnClickListener {
	ToggleAccelerateOverlaysListener(VehicleTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (Overlay overlay : activity.accelerateOverlays) {
			// An empty list makes the click do nothing.
			overlay.setVisible(!overlay.isVisible());
		}
	}

	final VehicleTrackDetailActivity activity;
}
