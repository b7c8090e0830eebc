/*
 * Applies a date picked in the dialog. It shows the date in the activity's date text. Only when
 * the date differs from the activity's calendar does it move the calendar and reload the track
 * list.
 */
package com.daldemex.iov.vehicletrack;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

	DateSetListener(DatePickerClickListener datePickerClickListener) {
		this.outerListener = datePickerClickListener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, so 1 is added for display; a pick of month 0 shows as 1.
		outerListener.activity.dateText.setText(year + "\u5e74" + (monthOfYear + 1)
				+ "\u6708" + dayOfMonth + "\u65e5");

		// Comparing first means picking the same date again triggers no reload.
		if (outerListener.activity.calendar.get(Calendar.YEAR) != year
				|| outerListener.activity.calendar.get(Calendar.MONTH) != monthOfYear
				|| outerListener.activity.calendar.get(Calendar.DATE) != dayOfMonth) {
			outerListener.activity.calendar.set(year, monthOfYear,
					dayOfMonth);

			outerListener.activity.loadTrackList(
					outerListener.activity.calendar);
		}
	}

	final DatePickerClickListener outerListener;
}
