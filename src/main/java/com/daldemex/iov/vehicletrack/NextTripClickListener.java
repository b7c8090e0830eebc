/*
 * Moves the detail screen to the next trip, refreshes its info and requests that trip's track.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

class NextTripClickListener implements View.OnClickListener {
	NextTripClickListener(VehicleTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// pos must be below trips.size() - 1 before the click, otherwise get throws
		// IndexOutOfBoundsException.
		activity.pos++;
		activity.trip = activity.trips.get(activity.pos);

		activity.updateTripInfo();

		activity.requestTrackData();
	}

	final VehicleTrackDetailActivity activity;
}
