/*
 * Small key-value store over SharedPreferences for per-user display data. Nickname, icon path and
 * the server flag live in the user_info file, while search history lives in a separate file named
 * searchhistory, under a key of the same name. Missing strings read as "" and the missing flag
 * reads as false. Every write uses commit, so it is on disk before the call returns.
 */
package com.daldemex.iov;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStore {
	
	private static String PREFS_NAME = "user_info";
	private static String KEY_NICK_NAME = "nick_name";
	private static String KEY_ICON_PATH = "icon_path";
	private static String KEY_SERVER_URL = "server_url";
	private static String KEY_SEARCH_HISTORY = "searchhistory";
	
	public static String getNickName(Context context) {
		return getString(context, KEY_NICK_NAME);
	}
	
	public static void setNickName(Context context, String nickName) {
		putString(context, KEY_NICK_NAME, nickName);
	}
	
	public static void setSearchHistory(Context context, String historyRecord) {
		SharedPreferences prefs = context.getSharedPreferences(KEY_SEARCH_HISTORY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_SEARCH_HISTORY, historyRecord);
		editor.commit();
	}
	
	public static String getSearchHistory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(KEY_SEARCH_HISTORY,
				Context.MODE_PRIVATE);
		// Search history is kept as one string; splitting it into records is left to callers.
		return prefs.getString(KEY_SEARCH_HISTORY, "");
	}
	
	public static String getIconPath(Context context) {
		return getString(context, KEY_ICON_PATH);
	}
	
	public static void setIconPath(Context context, String iconPath) {
		putString(context, KEY_ICON_PATH, iconPath);
	}		
	
	public static void setServerFlag(Context context, boolean flag) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_SERVER_URL, flag);
		editor.commit();
	}
	
	/**
	 * true selects the remote URL in IoVApplication.onCreate; false, the default, selects the
	 * backup one.
	 */
	public static boolean getServerFlag(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(KEY_SERVER_URL, false);
	}

	
	private static String getString(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// Defaults to "" rather than null, which DateUtils.setUserIcon relies on when it trims the
		// stored icon path.
		return prefs.getString(key, "");
	}
	
	private static void putString(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
