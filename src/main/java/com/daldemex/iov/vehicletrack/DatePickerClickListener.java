/*
 * Opens a date picker preset to the activity's calendar date, and leaves the chosen date to
 * DateSetListener.
 */
package com.daldemex.iov.vehicletrack;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {

	DatePickerClickListener(VehicleTrackActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		// Calendar.MONTH is zero-based, the same as DatePickerDialog expects, so it is passed
		// unchanged.
		new DatePickerDialog(activity, new DateSetListener(this),
				activity.calendar.get(Calendar.YEAR),
				activity.calendar.get(Calendar.MONTH),
				activity.calendar.get(Calendar.DATE)).show();
	}

	final VehicleTrackActivity activity;
}
