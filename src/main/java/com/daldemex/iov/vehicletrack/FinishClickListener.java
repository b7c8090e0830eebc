/*
 * Closes the vehicle track detail activity when the bound view is clicked.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	FinishClickListener(VehicleTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	final VehicleTrackDetailActivity activity;
}
