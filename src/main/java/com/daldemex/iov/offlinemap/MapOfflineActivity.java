/*
 * Keeps the download list as an in-memory ArrayList that both adapters read directly. The list is
 * loaded at start from one comma-joined preference string and written back whole after every
 * change. Picking a city in the expandable list adds it once, and a download row's delete button
 * removes it. Each change refreshes both lists, so the "already added" labels and the download
 * rows agree. One button switches which of the two layouts is visible.
 */
package com.daldemex.iov.offlinemap;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import com.daldemex.iov.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Offline city maps: the list of provinces and cities to pick from, and the download list of the
 * cities picked, which the manage button switches between. The download list is kept in the
 * preferences; the map data itself is the map SDK's offline service.
 */
public class MapOfflineActivity extends Activity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener {
	private static final String PREFS_NAME = "offlinemap";
	private static final String KEY_CITIES = "cities";

	private Button manageButton;
	private View cityListLayout;
	private View downloadLayout;
	private ExpandableListView cityListView;
	private ListView downloadListView;
	private OfflineCityAdapter cityAdapter;
	private OfflineDownloadAdapter downloadAdapter;

	/** The names of the cities in the download list. */
	final ArrayList<String> downloadCities = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offlinemap_activity);

		// Names are stored comma-joined, so "A,B" splits back into two entries. Without the length
		// check, splitting an empty saved value would add one blank name.
		String saved = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString(KEY_CITIES, "");
		if (saved.length() > 0) {
			downloadCities.addAll(Arrays.asList(saved.split(",")));
		}

		manageButton = (Button) findViewById(R.id.mangebutton);
		manageButton.setOnClickListener(this);
		cityListLayout = findViewById(R.id.citylist);
		downloadLayout = findViewById(R.id.downloadcitylist);

		cityListView = (ExpandableListView) findViewById(R.id.cityexlist);
		cityAdapter = new OfflineCityAdapter(this);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnChildClickListener(this);

		downloadListView = (ListView) findViewById(R.id.downloadlist);
		downloadAdapter = new OfflineDownloadAdapter(this);
		downloadListView.setAdapter(downloadAdapter);

		showCityList(true);
	}

	private void showCityList(boolean show) {
		cityListLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		downloadLayout.setVisibility(show ? View.GONE : View.VISIBLE);
		manageButton.setText(show ? "下载管理" : "城市列表");
	}

	@Override
	public void onClick(View v) {
		// Only the manage button uses this listener, so every click switches to the other list.
		showCityList(cityListLayout.getVisibility() != View.VISIBLE);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		String city = cityAdapter.getChild(groupPosition, childPosition).name;
		// The contains check keeps names unique. removeCity depends on this, since
		// ArrayList.remove drops only the first equal entry.
		if (!downloadCities.contains(city)) {
			downloadCities.add(city);
			saveCities();
		}
		Toast.makeText(this, city + "已加入下载管理", Toast.LENGTH_SHORT).show();
		// Returning true marks the click as handled. The toast shows even when the city was
		// already in the list.
		return true;
	}

	final void removeCity(String city) {
		downloadCities.remove(city);
		saveCities();
	}

	private void saveCities() {
		SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
		editor.putString(KEY_CITIES, TextUtils.join(",", downloadCities));
		// commit writes synchronously, so the saved string is up to date before both lists redraw.
		editor.commit();
		cityAdapter.notifyDataSetChanged();
		downloadAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
