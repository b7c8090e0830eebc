/*
 * When a dialog is cancelled, marks the detail activity's current request as cancelled, if there
 * is one.
 */
package com.daldemex.iov.vehicletrack;

import android.content.DialogInterface;

class CancelTaskListener implements DialogInterface.OnCancelListener {
	CancelTaskListener(VehicleTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		// The null check covers a cancel before any request exists.
		if (activity.request != null) {
			activity.request.setCanceled(true);
		}
	}

	final VehicleTrackDetailActivity activity;
}
