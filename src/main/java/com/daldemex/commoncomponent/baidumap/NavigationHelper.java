/*
 * Sets up the Baidu navigation SDK and starts guidance between two points. init must run first: it
 * records the activity, makes sure a folder exists on external storage and only then starts SDK
 * init, whose result reaches NaviInitCallback. startRouteNavi converts both points, builds start
 * and end nodes and asks the SDK to plan. When guidance begins, RouteJumpListener opens
 * BNDemoGuideActivity with the start node.
 */
package com.daldemex.commoncomponent.baidumap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NavigationHelper {
	public static final String ROUTE_PLAN_NODE_KEY = "routePlanNode";
	/**
	 * Static, so every init or startRouteNavi call replaces it for all instances, and the
	 * callbacks use whichever activity was set last.
	 */
	public static Activity activity;

	private static final String NAVI_FOLDER_NAME = "BNSDKDemo";
	public static LatLng currentLocation = null;

	public static void setCurrentLocation(LatLng location) {
		currentLocation = location;
	}
	
	public static LatLng getCurrentLocation() {
		return currentLocation;
	}

	/**
	 * 外部存储区路径
	 */
	private String storageDir = null;

	/**
	 * key验证信息
	 */
	String authMessage = null;
	
	double X_PI = Math.PI * 3000.0 / 180.0;
	
	public void init(Activity activity) {
		this.activity = activity;
		if (prepareStorageDir()) {
			initNavi();
		}
	}	
		
	public static Activity getActivity() {
		return activity;
	}
	
	private boolean prepareStorageDir() {
		storageDir = getExternalStoragePath();
		if (storageDir != null) {
			String dir = storageDir + File.separator + NAVI_FOLDER_NAME;
			File file = new File(dir);
			// The folder is created only when absent; an exception while creating it is logged,
			// returns false and skips SDK init.
			if (!file.exists()) {
				try {
					file.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			return true;
		}
		return false;
	}

	private void initNavi() {
		BaiduNaviManager.getInstance().setNativeLibraryPath(storageDir + "/BaiduNaviSDK_SO");
		BaiduNaviManager.getInstance().init(activity, storageDir, NAVI_FOLDER_NAME, new NaviInitCallback(this), null);
		
	}

	private String getExternalStoragePath() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}

		return null;
	}
	
	public void startRouteNavi(Activity act,LatLng startPoint, int preference, LatLng endPoint) {
		Log.e("fffffffffffffffffff", "fffffffffffffffffff");
		this.activity = act;

		// If the SDK has not finished initialising, the request is dropped with no callback.
		if (BaiduNaviManager.isNaviInited()) {
			launchNavigator(BNRoutePlanNode.CoordinateType.GCJ02, startPoint, preference, endPoint);
		}
	}
	
	/**
	 * Shifts the point, adjusts its radius and angle by small sine and cosine terms, then converts
	 * back. Example: longitude 0.0065 and latitude 0.006 give x = y = 0, so z = 0 and theta =
	 * -0.000003, and the result is latitude 0, longitude 0.
	 */
	LatLng convertCoordinate(LatLng latLng) {
		//将百度坐标转换为国测局(GCJ02)坐标
		double x = latLng.longitude - 0.0065, y = latLng.latitude - 0.006; 
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI); 
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI); 
		double gcjLat = z * Math.sin(theta); 
		double gcjLon = z * Math.cos(theta);
		
		return new LatLng(gcjLat, gcjLon);
	}
	
	private void launchNavigator(BNRoutePlanNode.CoordinateType destCoordType, LatLng startPoint, int preference, LatLng endPoint) {
		LatLng startLatLng = convertCoordinate(startPoint);	
		LatLng endLatLng = convertCoordinate(endPoint);	
		
		// BNRoutePlanNode takes longitude before latitude, the reverse of LatLng.
		BNRoutePlanNode sNode = new BNRoutePlanNode(startLatLng.longitude, startLatLng.latitude, "起点", null, destCoordType);
		BNRoutePlanNode eNode = new BNRoutePlanNode(endLatLng.longitude, endLatLng.latitude, "终点", null, destCoordType);

		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			BaiduNaviManager.getInstance().launchNavigator(activity, list, preference, true, new RouteJumpListener(sNode));
		}
	}
	

	public class RouteJumpListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode node = null;

		public RouteJumpListener(BNRoutePlanNode node) {
			this.node = node;
		}

		@Override
		public void onJumpToNavigator() {
			Intent intent = new Intent(activity, BNDemoGuideActivity.class);
			Bundle bundle = new Bundle();
			// The start node travels in the extras under ROUTE_PLAN_NODE_KEY, the public key a
			// receiving screen looks it up by.
			bundle.putSerializable(ROUTE_PLAN_NODE_KEY, node);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}

		@Override
		public void onRoutePlanFailed() {

		}
	}

}
