/*
 * Adapts the bundled region data for an ExpandableListView. The province list is read once in the
 * constructor; each province's cities are read from the provider the first time they are needed
 * and cached in a parallel list. Child rows check the activity's downloadCities to show whether a
 * city is already added. Those labels stay correct only because the activity calls
 * notifyDataSetChanged after every change.
 */
package com.daldemex.iov.offlinemap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.daldemex.data.CityDataProvider;
import com.daldemex.data.CityEntry;
import com.daldemex.iov.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The provinces with their cities, from the region list that ships with the app; a city already
 * in the download list says so.
 */
class OfflineCityAdapter extends BaseExpandableListAdapter {
	final MapOfflineActivity activity;
	private final CityDataProvider provider;
	private final List<CityEntry> provinces;
	/** The cities of each province, read when the province is first shown open. */
	private final List<List<CityEntry>> cities = new ArrayList<List<CityEntry>>();

	OfflineCityAdapter(MapOfflineActivity activity) {
		this.activity = activity;
		provider = new CityDataProvider(activity);
		provinces = provider.getCities(1, 0);
		// One null slot per province is needed so that getCities can fill a province's slot by its
		// position.
		for (int i = 0; i < provinces.size(); i++) {
			cities.add(null);
		}
	}

	@Override
	public int getGroupCount() {
		return provinces.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Asking for the count loads that province's cities, so the read happens when the list
		// first needs that group's children.
		return getCities(groupPosition).size();
	}

	@Override
	public CityEntry getGroup(int groupPosition) {
		return provinces.get(groupPosition);
	}

	@Override
	public CityEntry getChild(int groupPosition, int childPosition) {
		return getCities(groupPosition).get(childPosition);
	}

	private List<CityEntry> getCities(int groupPosition) {
		if (cities.get(groupPosition) == null) {
			// Each province is loaded once; later calls return the cached list for as long as this
			// adapter lives.
			cities.set(groupPosition, provider.getCities(provinces.get(groupPosition).id, 1));
		}
		return cities.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return provinces.get(groupPosition).id;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return getChild(groupPosition, childPosition).id;
	}

	@Override
	public boolean hasStableIds() {
		// The ids come from the region entries rather than from positions, so they do not change
		// when the list refreshes.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to reuse. The text is set on every call,
		// because a reused row still holds another entry's name.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.explist_item, null);
		}
		((TextView) convertView.findViewById(R.id.cityname)).setText(getGroup(groupPosition).name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.explist_child_item, null);
		}
		// Cities that are not added get an empty status, so a reused row does not keep an old
		// label.
		String name = getChild(groupPosition, childPosition).name;
		((TextView) convertView.findViewById(R.id.cityname)).setText(name);
		((TextView) convertView.findViewById(R.id.city_status)).setText(
				activity.downloadCities.contains(name) ? "已在下载管理" : "");
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
