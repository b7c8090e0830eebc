/*
 * Polls the server for the car's position while the screen is shown and draws it on the map with
 * the user's own fix. onResume sends a request, and every answer, failed or valid, calls
 * startCountdown. Its handler runnable ticks once a second and sends the next request when it
 * reaches zero, so each request follows the previous answer by about REFRESH_SECONDS. A valid
 * reply stores positionData, which the redraw, the snapshot share and the share editor all read,
 * while the location listener keeps myLocation current. onPause clears resumed and drops the
 * pending tick, which stops the loop until the next resume.
 */
package com.daldemex.iov.vehiclepositioning;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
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
import com.daldemex.commoncomponent.share.ShareHelper;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.VehiclePositionRequest;
import com.daldemex.iov.dataparse.datatype.VehiclePositionRequestResult;
import com.daldemex.iov.editshare.ShareEditActivity;
import com.daldemex.iov.editshare.ShareMenus;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows where the car is on the map, with its address and the time of the fix, and asks again
 * every REFRESH_SECONDS while the screen is shown. The map can be centred on the user instead, and
 * the position shared as a map snapshot or through the share editor.
 */
public class VehiclePositioningActivity extends Activity implements View.OnClickListener,
		ShareMenus.OnShareMenuListener, RequestCallback, BaiduMap.SnapshotReadyCallback {
	/**
	 * Seconds from one answer to the next request.
	 */
	private static final int REFRESH_SECONDS = 30;

	private ImageButton backButton;
	private MapView mapView;
	private BaiduMap baiduMap;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;
	private TextView positionText;
	private TextView countdownText;
	private TextView menuShareText;
	private TextView menuTakepicText;
	private TextView menuLocationText;
	private ShareMenus shareMenus;
	private ShareHelper shareHelper;

	private VehiclePositionRequestResult.Data positionData;
	/**
	 * The user's last fix; null until the first report arrives.
	 */
	private LatLng myLocation;
	/** True while the map is centred on the user rather than on the car. */
	private boolean showingMyLocation;
	private LocationClient locationClient;

	/**
	 * Made while the activity is constructed on the main thread, so countdown runs on that thread
	 * and may touch views.
	 */
	private final Handler handler = new Handler();
	/** True between onResume and onPause; the countdown only runs while the screen is shown. */
	private boolean resumed;
	private int secondsLeft;
	/**
	 * startCountdown sets secondsLeft to 31. The first run drops it to 30 and shows it, and each
	 * later run, one second apart, shows one less. The run that reaches 0 sends the request
	 * instead of reposting, so about 30 seconds pass.
	 */
	private final Runnable countdown = new Runnable() {
		@Override
		public void run() {
			secondsLeft--;
			if (secondsLeft > 0) {
				countdownText.setText(secondsLeft + "秒后刷新");
				handler.postDelayed(this, 1000);
			} else {
				// Nothing is reposted here; the next countdown starts only from a reply or failure
				// callback.
				requestPosition();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iov_vehicle_positioning_main);

		initViews();

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new LocationReceiver());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// A fix every 5 seconds, given in milliseconds.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	private void initViews() {
		shareHelper = new ShareHelper(this);

		backButton = (ImageButton) findViewById(R.id.positioning_title_back);
		backButton.setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.positioning_mapview);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();

		zoomInButton = (ImageButton) findViewById(R.id.map_zoomin);
		zoomInButton.setOnClickListener(this);
		zoomOutButton = (ImageButton) findViewById(R.id.map_zoomout);
		zoomOutButton.setOnClickListener(this);

		positionText = (TextView) findViewById(R.id.positioning_text);
		countdownText = (TextView) findViewById(R.id.positioning_countdown);

		menuShareText = (TextView) findViewById(R.id.positioning_menu_share);
		menuShareText.setOnClickListener(this);
		menuTakepicText = (TextView) findViewById(R.id.track_detail_menu_takepic);
		menuTakepicText.setOnClickListener(this);
		menuLocationText = (TextView) findViewById(R.id.positioning_menu_mylocation);
		menuLocationText.setOnClickListener(this);

		shareMenus = (ShareMenus) findViewById(R.id.share_menus);
	}

	final void requestPosition() {
		countdownText.setText("正在定位...");
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// The token and car id come from the login info held by ServerRequestManager.
		VehiclePositionRequest request = new VehiclePositionRequest(loginInfo.getToken().access_token,
				"YOUR_APP_ID", "car", "position", CommonUtils.getTimestamp(), loginInfo.getCar_id());
		ServerRequest serverRequest = new ServerRequest(request, new VehiclePositionRequestResult(), this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
	}

	private void startCountdown() {
		// Dropping any pending tick first keeps a single countdown, so two quick answers never
		// start two chains ticking twice a second.
		handler.removeCallbacks(countdown);
		// An answer that arrives after onPause schedules nothing; onResume requests again anyway.
		if (!resumed) {
			return;
		}
		// One more than REFRESH_SECONDS because run decrements before it shows the number.
		secondsLeft = REFRESH_SECONDS + 1;
		countdown.run();
	}

	/**
	 * Marks the car, with the marker of its status, and the user's last fix, and centres the map
	 * on the one chosen.
	 */
	private void showPositions() {
		// Clearing first removes the markers of the last redraw, so refreshes never pile them up.
		baiduMap.clear();
		LatLng carLocation = null;
		if (positionData != null) {
			carLocation = new LatLng(positionData.lat, positionData.lng);
			int marker;
			// Status 1 uses the on-way marker, 2 the stay marker, and any other value the offline
			// one.
			switch (positionData.car_status) {
			case 1:
				marker = R.drawable.car_onway_marker;
				break;
			case 2:
				marker = R.drawable.car_stay_marker;
				break;
			default:
				marker = R.drawable.car_offline_marker;
				break;
			}
			baiduMap.addOverlay(new MarkerOptions().position(carLocation)
					.icon(BitmapDescriptorFactory.fromResource(marker)).zIndex(9));
		}
		if (myLocation != null) {
			// zIndex 8 is below the car marker's 9, so the car is drawn on top where they overlap.
			baiduMap.addOverlay(new MarkerOptions().position(myLocation)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.mylocation_marker)).zIndex(8));
		}
		// If the chosen one has no position yet, the map is left where it is.
		LatLng center = showingMyLocation ? myLocation : carLocation;
		if (center != null) {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 16));
		}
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
		case R.id.positioning_menu_mylocation:
			// The item switches between the user and the car and shows the other one's icon.
			showingMyLocation = !showingMyLocation;
			menuLocationText.setCompoundDrawablesWithIntrinsicBounds(0, showingMyLocation
					? R.drawable.positioning_menu_car : R.drawable.positioning_menu_mylocation, 0, 0);
			showPositions();
			break;
		case R.id.positioning_menu_share:
			if (positionData == null) {
				Toast.makeText(this, "还没有车辆位置，请稍后再试!", Toast.LENGTH_SHORT).show();
			} else {
				// The snapshot arrives later, in onSnapshotReady.
				baiduMap.snapshot(this);
			}
			break;
		case R.id.track_detail_menu_takepic:
			if (positionData == null) {
				Toast.makeText(this, "还没有车辆位置，请稍后再试!", Toast.LENGTH_SHORT).show();
			} else {
				shareMenus.setVisibility(shareMenus.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shares the map snapshot with the position text drawn over its top left corner.
	 */
	@Override
	public void onSnapshotReady(Bitmap snapshot) {
		if (snapshot == null) {
			Toast.makeText(getApplicationContext(), "地图还未准备好，请稍后再试!", Toast.LENGTH_SHORT).show();
			return;
		}
		// The copy is the snapshot's size. The position text view is drawn over it at 0,0 from its
		// drawing cache, so the shared image shows the same address and time.
		Bitmap shareBitmap = Bitmap.createBitmap(snapshot.getWidth(), snapshot.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shareBitmap);
		canvas.drawBitmap(snapshot, 0, 0, null);
		// The cache is built just for this draw and destroyed right after.
		positionText.setDrawingCacheEnabled(true);
		positionText.buildDrawingCache();
		canvas.drawBitmap(positionText.getDrawingCache(), 0, 0, null);
		positionText.destroyDrawingCache();

		String path = DeviceInfo.getShareImagePath(this);
		// Without a path nothing is saved or shared, and the user gets no message.
		if (path == null) {
			return;
		}
		try {
			File file = new File(path);
			FileOutputStream output = new FileOutputStream(file);
			// PNG is lossless, so the quality of 100 is ignored.
			shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.close();
			// The file is shared only after the stream is closed, so it is complete.
			shareHelper.share(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCameraSelected() {
		openShareEditor(0);
	}

	@Override
	public void onGallerySelected() {
		openShareEditor(1);
	}

	/**
	 * type is 0 for the camera and 1 for the gallery.
	 */
	private void openShareEditor(int type) {
		Intent intent = new Intent();
		intent.setClass(this, ShareEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(ShareEditActivity.MARK_SRC_KEY, 1);
		bundle.putInt(ShareEditActivity.MARK_BG_TYPE_KEY, type);
		// The editor gets the last position received.
		bundle.putParcelable(ShareEditActivity.MARK_SRC_DATA_KEY, positionData);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		positionData = ((VehiclePositionRequestResult) result).data;
		// This text is also what onSnapshotReady draws onto shared snapshots.
		positionText.setText(positionData.address + "\n定位时间：" + positionData.locate_time);
		showPositions();
		startCountdown();
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		Toast.makeText(this, ((RequestFailResult) result).error_msg, Toast.LENGTH_SHORT).show();
		// A failed answer still restarts the countdown, so polling goes on after errors.
		startCountdown();
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failed) {
		Toast.makeText(this, "数据请求失败!", Toast.LENGTH_SHORT).show();
		startCountdown();
	}

	class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				myLocation = new LatLng(location.getLatitude(), location.getLongitude());
				// While the car is centred, the new fix is only stored; its marker moves on the
				// next redraw.
				if (showingMyLocation) {
					showPositions();
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This screen starts nothing for a result itself, so every result goes to shareHelper.
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		resumed = true;
		// Each resume asks at once instead of waiting out a countdown.
		requestPosition();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		resumed = false;
		// Dropping the pending tick stops the loop; with resumed now false, a late answer cannot
		// restart it.
		handler.removeCallbacks(countdown);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the fixes that would otherwise keep updating myLocation.
		locationClient.stop();
		mapView.onDestroy();
	}
}
