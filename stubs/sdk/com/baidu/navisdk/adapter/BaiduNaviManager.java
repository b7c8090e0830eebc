// Stand-in for the Baidu navigation SDK's BaiduNaviManager: initialisation succeeds, and route planning jumps to the guide screen.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.util.List;

public class BaiduNaviManager {

	public interface NaviInitListener {
		void initSuccess();

		void initStart();

		void initFailed();

		void onAuthResult(int status, String msg);
	}

	/** Route preferences of launchNavigator. */
	public static class RoutePlanPreference {
		public static final int ROUTE_PLAN_MOD_MIN_TIME = 2;
		public static final int ROUTE_PLAN_MOD_MIN_DIST = 4;
		public static final int ROUTE_PLAN_MOD_MIN_TOLL = 8;
		public static final int ROUTE_PLAN_MOD_AVOID_TAFFICJAM = 16;
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static BaiduNaviManager instance;
	private static boolean naviInited;
	private String nativeLibraryPath;
	/** The nodes of the last planned route; the guide screen shows them. */
	List<BNRoutePlanNode> route;

	public static synchronized BaiduNaviManager getInstance() {
		if (instance == null) {
			instance = new BaiduNaviManager();
		}
		return instance;
	}

	public static boolean isNaviInited() {
		return naviInited;
	}

	public void setNativeLibraryPath(String path) {
		nativeLibraryPath = path;
	}

	public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
			Object ttsCallback) {
		listener.initStart();
		Log.i("BaiduNaviManager", "navigation data in " + sdcardRootPath + "/" + appFolderName
				+ ", native libraries in " + nativeLibraryPath);
		// No key check or download happens: init always succeeds and runs all three callbacks
		// before it returns.
		naviInited = true;
		listener.initSuccess();
		listener.onAuthResult(0, "");
	}

	/** Plans the route on the main thread after this call returns: a route needs a start and an end. */
	public void launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean gpsNavi,
			RoutePlanListener listener) {
		new Handler(activity.getMainLooper()).post(() -> {
			// preference and gpsNavi are ignored, and no path is computed; the nodes are kept as
			// given.
			if (nodes.size() >= 2) {
				route = nodes;
				listener.onJumpToNavigator();
			} else {
				listener.onRoutePlanFailed();
			}
		});
	}
}
