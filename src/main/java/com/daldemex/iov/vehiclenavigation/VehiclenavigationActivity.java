/*
 * Marks a destination from the intent on the map and starts route guidance to it from the user's
 * position. The location client reports a fix every few seconds, and LocationReceiver stores each
 * one through NavigationHelper. The start item only shows or hides the route preference choices.
 * Picking one calls startNavigation, which reads the stored fix back and refuses to start while
 * there is none. Map view lifecycle calls follow the activity's, and location stops when the
 * screen is destroyed.
 */
package com.daldemex.iov.vehiclenavigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.daldemex.commoncomponent.baidumap.NavigationHelper;
import com.daldemex.iov.R;

/**
 * Shows a place (extras name, address, baidu_lat, baidu_lon) on the map and starts the route
 * guidance from the current location to it, with the route preference the user picks.
 */
public class VehiclenavigationActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	private MapView mapView;
	private BaiduMap baiduMap;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;
	private TextView navigationText;
	private TextView startButton;
	private View preferenceLayout;

	private LatLng target;
	private NavigationHelper navigationHelper;
	private LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iov_vehicle_navigation_main);

		Bundle bundle = getIntent().getExtras();
		String name = bundle.getString("name");
		String address = bundle.getString("address");
		// Both coordinate extras must be decimal strings; Double.parseDouble throws on null or
		// non-numeric text.
		target = new LatLng(Double.parseDouble(bundle.getString("baidu_lat")),
				Double.parseDouble(bundle.getString("baidu_lon")));

		initViews();
		navigationText.setText(name + "\n" + address);
		// The marker's zIndex of 9 keeps it above overlays with a lower z.
		baiduMap.addOverlay(new MarkerOptions().position(target)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_navigtion)).zIndex(9));
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(target, 16));

		navigationHelper = new NavigationHelper();
		// The helper is set up before location starts, so it exists before any preference click
		// can reach startNavigation.
		navigationHelper.init(this);
		startLocation();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.positioning_title_back);
		backButton.setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.positioning_mapview);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();

		zoomInButton = (ImageButton) findViewById(R.id.map_zoomin);
		zoomInButton.setOnClickListener(this);
		zoomOutButton = (ImageButton) findViewById(R.id.map_zoomout);
		zoomOutButton.setOnClickListener(this);

		navigationText = (TextView) findViewById(R.id.navigation_text);
		startButton = (TextView) findViewById(R.id.start_navigation);
		startButton.setOnClickListener(this);

		// The route preferences show once the user asks to navigate.
		preferenceLayout = findViewById(R.id.navigation_choice_2);
		preferenceLayout.setVisibility(View.GONE);
		findViewById(R.id.avoid_tafficjam).setOnClickListener(this);
		findViewById(R.id.min_time).setOnClickListener(this);
		findViewById(R.id.min_dist).setOnClickListener(this);
		findViewById(R.id.min_toll).setOnClickListener(this);
	}

	/**
	 * The current location is the start of the route; every fix is kept in NavigationHelper.
	 */
	private void startLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new LocationReceiver());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Scan span is in milliseconds: a new fix every 5 seconds, with GPS allowed.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positioning_title_back:
			finish();
			break;
		case R.id.map_zoomin:
			baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
		case R.id.map_zoomout:
			baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		case R.id.start_navigation:
			// The start item only toggles the preference panel; guidance starts from a preference
			// item.
			preferenceLayout.setVisibility(preferenceLayout.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			break;
		case R.id.avoid_tafficjam:
			startNavigation(BaiduNaviManager.RoutePlanPreference.ROUTE_PLAN_MOD_AVOID_TAFFICJAM);
			break;
		case R.id.min_time:
			startNavigation(BaiduNaviManager.RoutePlanPreference.ROUTE_PLAN_MOD_MIN_TIME);
			break;
		case R.id.min_dist:
			startNavigation(BaiduNaviManager.RoutePlanPreference.ROUTE_PLAN_MOD_MIN_DIST);
			break;
		case R.id.min_toll:
			startNavigation(BaiduNaviManager.RoutePlanPreference.ROUTE_PLAN_MOD_MIN_TOLL);
			break;
		default:
			break;
		}
	}

	private void startNavigation(int preference) {
		LatLng current = NavigationHelper.getCurrentLocation();
		// No fix has been stored yet: tell the user and leave the panel open so they can retry.
		if (current == null) {
			Toast.makeText(this, "正在定位，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		// The panel is hidden before guidance starts, so it is closed on return.
		preferenceLayout.setVisibility(View.GONE);
		navigationHelper.startRouteNavi(this, current, preference, target);
	}

	class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null report is skipped, and the last stored fix stays.
			if (location != null) {
				NavigationHelper.setCurrentLocation(new LatLng(location.getLatitude(), location.getLongitude()));
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view is told about each resume, pause and destroy, as the map SDK requires.
		mapView.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the client ends the fixes, so LocationReceiver stops writing to
		// NavigationHelper.
		locationClient.stop();
		mapView.onDestroy();
	}
}
