/*
 * Looks up child regions in the bundled cities.json. getCities reads and parses the whole asset on
 * each call, then walks down regionType levels from the root with findRegion and lists the found
 * region's children as CityEntry items. Read and parse errors are logged rather than thrown, so
 * callers always get a list back.
 */
package com.daldemex.data;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the regions that ship with the app (assets/cities.json): the country (id 1, type 0), its
 * provinces (type 1) and each province's cities. Every region lists the regions under it in
 * "regions".
 */
public class CityDataProvider {
	private static final String TAG = "CityDataProvider";
	private static final String FILE_NAME = "cities.json";
	private Context context;

	public CityDataProvider(Context context) {
		this.context = context;
	}

	/**
	 * 取得某一地区下属的地区列表
	 * @param regionId 上级地区的id，例如1为全国
	 * @param regionType 上级地区的级别，0为国家，1为省份
	 * @return 下属地区，上级地区不存在时为空列表
	 */
	public List<CityEntry> getCities(int regionId, int regionType) {
		List<CityEntry> cities = new ArrayList<CityEntry>();
		try {
			// regionType is the depth below the root: getCities(1, 0) checks the root itself, and
			// getCities(p, 1) searches the provinces for id p.
			JSONObject region = findRegion(readRegions(), regionId, regionType);
			JSONArray children = region == null ? null : region.optJSONArray("regions");
			for (int i = 0; children != null && i < children.length(); i++) {
				JSONObject child = children.getJSONObject(i);
				// A child without an int "id" or a "name" stops the loop, but the entries added
				// before it are still returned.
				cities.add(new CityEntry(child.getInt("id"), child.getString("name")));
			}
		} catch (IOException e) {
			Log.e(TAG, "read " + FILE_NAME + " failed", e);
		} catch (JSONException e) {
			Log.e(TAG, "parse " + FILE_NAME + " failed", e);
		}
		return cities;
	}

	/**
	 * Looks for the region with the given id, depth levels below the given one.
	 */
	private JSONObject findRegion(JSONObject region, int regionId, int depth) throws JSONException {
		if (depth == 0) {
			return region.getInt("id") == regionId ? region : null;
		}
		JSONArray children = region.optJSONArray("regions");
		for (int i = 0; children != null && i < children.length(); i++) {
			// The search is depth-first, so among duplicate ids at the same level the first match
			// wins.
			JSONObject found = findRegion(children.getJSONObject(i), regionId, depth - 1);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private JSONObject readRegions() throws IOException, JSONException {
		InputStream in = context.getAssets().open(FILE_NAME);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			// The whole asset is buffered before decoding as UTF-8, so multi-byte characters are
			// never split between reads.
			return new JSONObject(out.toString("UTF-8"));
		} finally {
			in.close();
		}
	}
}
