/*
 * Copies a choice made in the city picker dialog into the activity: the city name goes to its
 * field and text view, and the picked positions go to its index fields.
 */
package com.daldemex.iov.illegal.activity;

import com.daldemex.iov.views.CheshouyeCityDialog;

class CityDialogListener implements CheshouyeCityDialog.CityPickedListener {
    final IllegalActivity activity;

    CityDialogListener(IllegalActivity activity) { this.activity = activity; }
	@Override
	public void onCityPicked(String city) {
		activity.cityName = city;
		activity.cityView.setText(activity.cityName);
	}
	@Override
	public void onPositionPicked(int province, int city) {
		activity.provinceIndex = province; activity.cityIndex = city;
	}
}
