/*
 * Lists the activity's downloadCities directly, with no copy of its own, so notifyDataSetChanged
 * is enough to show any change.
 */
package com.daldemex.iov.offlinemap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldemex.iov.R;

/**
 * The cities in the download list, each with a button that takes it out again.
 */
class OfflineDownloadAdapter extends BaseAdapter {
	final MapOfflineActivity activity;

	OfflineDownloadAdapter(MapOfflineActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.downloadCities.size();
	}

	@Override
	public String getItem(int position) {
		return activity.downloadCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ids are positions, so they shift when a city above is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.city_download_item, null);
		}
		((TextView) convertView.findViewById(R.id.city)).setText(getItem(position));
		// A new listener is bound on every call; otherwise a reused row would delete the city it
		// showed before.
		convertView.findViewById(R.id.button_del).setOnClickListener(
				new DownloadDeleteListener(this, getItem(position)));
		return convertView;
	}
}
