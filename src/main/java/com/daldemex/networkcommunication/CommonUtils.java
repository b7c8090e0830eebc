/*
 * Static front for DeviceInfo: it forwards the MD5 digest, the current Unix seconds and a new
 * share-image path unchanged.
 */
package com.daldemex.networkcommunication;

import android.app.Activity;

public class CommonUtils {

	/**
	 * Lower-case hex MD5 of the text.
	 */
	public static String digest(String text) {
		return DeviceInfo.hash(text);
	}

	/**
	 * Now in Unix seconds.
	 */
	public static long getTimestamp() {
		return DeviceInfo.get();
	}

	public static String getShareImagePath(Activity activity) {
		return DeviceInfo.getShareImagePath(activity);
	}
}
