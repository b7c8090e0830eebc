/*
 * Moves the detail screen to the previous trip, refreshes its info and requests that trip's track.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

class PreviousTripClickListener implements View.OnClickListener {
	PreviousTripClickListener(VehicleTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// pos must be at least 1 before the click, otherwise get(-1) throws
		// IndexOutOfBoundsException.
		activity.pos--;
		activity.trip = activity.trips.get(activity.pos);

		activity.updateTripInfo();

		activity.requestTrackData();
	}

	final VehicleTrackDetailActivity activity;
}
