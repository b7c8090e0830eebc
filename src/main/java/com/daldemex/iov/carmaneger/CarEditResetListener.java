/*
 * Returns the car edit screen to view mode and refills the fields from the stored carInfo,
 * discarding unsaved edits. If carInfo is null, only the mode changes.
 */
package com.daldemex.iov.carmaneger;

import android.view.View;

class CarEditResetListener implements View.OnClickListener {
	final CarEditActivity activity;

	CarEditResetListener(CarEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setMode(CarEditActivity.MODE_VIEW);
		if (activity.carInfo != null) {
			activity.fillFields(activity.carInfo, false);
		}
	}
}
