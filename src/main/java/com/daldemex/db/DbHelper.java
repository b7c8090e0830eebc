/*
 * Caches server replies in SQLite, one row per stored reply. Rows are matched on tablename plus a
 * request_key built from the request's other fields in sorted order, so the field order inside the
 * request does not matter. insertData always adds a row, so one request can collect many rows;
 * queryData returns the newest, queryArrayData merges them all, and updateData rewrites every
 * matching row.
 */
package com.daldemex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local cache of server replies: one row per reply, found by the request's tablename and the
 * request's own fields (c, a, car_id, trip_date...), leaving out token, time and cache settings.
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "iov_cache.db";

	private static final int DB_VERSION = 1;

	private static final String TABLE = "reply_cache";

	private static final String WHERE = "tablename = ? AND request_key = ?";

	/**
	 * These fields are left out of request_key so that the same query matches whatever the token,
	 * app key or timestamp.
	 */
	private static final List<String> HEADER_FIELDS = Arrays.asList("access_token", "app_key", "t",
			"request_type", "request_arraydata", "tablename");

	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, tablename TEXT, "
				+ "request_key TEXT, json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version bump throws away every cached reply; the table is refilled only by later
		// inserts.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * The latest reply stored for the request, or null.
	 */
	public String queryData(JSONObject request) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "json" }, WHERE, whereArgs(request),
				null, null, "_id DESC", "1");
		try {
			// The query orders by _id DESC with a limit of 1, so the newest of several matching
			// rows wins.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * All replies stored for the request as one reply whose "data" array holds the rows' "data"
	 * items in the order they were stored, or null.
	 */
	public String queryArrayData(JSONObject request) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "json" }, WHERE, whereArgs(request),
				null, null, "_id ASC");
		try {
			JSONObject merged = null;
			JSONArray items = new JSONArray();
			while (cursor.moveToNext()) {
				JSONObject row = new JSONObject(cursor.getString(0));
				// The last row read, which is the newest, supplies every field except "data"; for
				// example, rows with data [a, b] and then [c] give the newest row with data [a, b,
				// c].
				merged = row;
				JSONArray data = row.optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++) {
					items.put(data.get(i));
				}
			}
			if (merged == null) {
				return null;
			}
			// If the newest row has no "data" array, it is returned as stored.
			if (merged.optJSONArray("data") != null) {
				merged.put("data", items);
			}
			return merged.toString();
		} catch (JSONException e) {
			// A single unparsable row makes the whole result null.
			return null;
		} finally {
			cursor.close();
		}
	}

	public String insertData(JSONObject data, JSONObject request) {
		ContentValues values = new ContentValues();
		values.put("tablename", request.optString("tablename"));
		values.put("request_key", requestKey(request));
		values.put("json", data.toString());
		// insert gives -1 on error, so the text is then "insert row -1".
		return "insert row " + getWritableDatabase().insert(TABLE, null, values);
	}

	public String updateData(JSONObject data, JSONObject request) {
		ContentValues values = new ContentValues();
		values.put("json", data.toString());
		// Reports the number of rows changed, which is 0 when nothing is cached for the request.
		return "update rows " + getWritableDatabase().update(TABLE, values, WHERE, whereArgs(request));
	}

	private static String[] whereArgs(JSONObject request) {
		return new String[] { request.optString("tablename"), requestKey(request) };
	}

	private static String requestKey(JSONObject request) {
		TreeMap<String, String> key = new TreeMap<String, String>();
		Iterator<String> names = request.keys();
		while (names.hasNext()) {
			String name = names.next();
			if (!HEADER_FIELDS.contains(name)) {
				key.put(name, String.valueOf(request.opt(name)));
			}
		}
		// TreeMap.toString lists the fields sorted by name; for example, {c: "warning", a:
		// "lists", t: 5} gives "{a=lists, c=warning}".
		return key.toString();
	}
}
