/*
 * Handles the back button on the car edit screen. When from is not "add", it first navigates to
 * the main activity. In every case it then finishes the activity.
 */
package com.daldemex.iov.carmaneger;

import android.view.View;

class CarEditBackListener implements View.OnClickListener {
	final CarEditActivity activity;

	CarEditBackListener(CarEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.from != null) {
			if (activity.from.equalsIgnoreCase("add")) {
				activity.finish();
			} else {
				activity.goToMainActivity();
			}
		}
		activity.finish();
	}
}
