/*
 * Delete-button handler for one download row. It holds the row's city name and has the owning
 * activity remove that city and save the list again.
 */
package com.daldemex.iov.offlinemap;

import android.view.View;

/**
 * Takes one city out of the download list.
 */
class DownloadDeleteListener implements View.OnClickListener {
	final OfflineDownloadAdapter adapter;
	final String city;

	DownloadDeleteListener(OfflineDownloadAdapter adapter, String city) {
		this.adapter = adapter;
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.removeCity(city);
	}
}
