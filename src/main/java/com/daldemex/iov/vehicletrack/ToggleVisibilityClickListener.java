/*
 * Switches the detail activity's driving kinds layout between shown and gone on each click.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {

	ToggleVisibilityClickListener(VehicleTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, and only VISIBLE
		// becomes GONE, which also frees its layout space.
		if (activity.drivingKindsLayout.getVisibility() != View.VISIBLE) {
			activity.drivingKindsLayout.setVisibility(View.VISIBLE);
		} else {
			activity.drivingKindsLayout.setVisibility(View.GONE);
		}
	}

	final VehicleTrackDetailActivity activity;
}
