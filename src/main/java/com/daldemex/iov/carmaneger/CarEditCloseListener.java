/*
 * Finishes the car edit activity when the view is clicked, without checking where the screen was
 * opened from.
 */
package com.daldemex.iov.carmaneger;

import android.view.View;

class CarEditCloseListener implements View.OnClickListener {
	final CarEditActivity activity;

	CarEditCloseListener(CarEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
