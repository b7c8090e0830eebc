/*
 * Builds the day's trip screen in onCreate in a fixed order: initViews creates the dialog, views
 * and adapter, then the brand request and the trip request go out. loadTrackList needs
 * progressDialog, dateText and adapter to exist. It copies the date text into adapter.query, so
 * dateText should show the day being loaded before it is called. Replies go to BrandLogoCallback
 * and TrackListCallback, which get this activity; updateSummary fills the counts from a trip
 * reply.
 */
package com.daldemex.iov.vehicletrack;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.commoncomponent.share.ShareHelper;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.VehicleBrandInfoRequest;
import com.daldemex.iov.dataparse.datatype.VehicleBrandInfoRequestResult;
import com.daldemex.iov.dataparse.datatype.VehicleTrackerRequest;
import com.daldemex.iov.dataparse.datatype.VehicleTrackerRequestResult;
import com.daldemex.iov.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.Calendar;

/**
 * The trips of one day: the day's trip and stay counts, and one row per trip that opens its track
 * on the map. The day is picked with a date picker; the list can be shared as one image.
 */
public class VehicleTrackActivity extends Activity {

	private ImageButton backButton;
	private ImageButton shareButton;
	View titleBar;
	View titleMenu;
	private TextView tracksText;
	private TextView staysText;
	TextView dateText;
	ImageView userIcon;
	TrackListView listView;
	TrackerAdapter adapter;
	GeneralProgressDialog progressDialog;
	ShareHelper shareHelper;
	/** The day whose trips are shown. */
	Calendar calendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iov_vehicle_track_main);

		// Must run before the requests, since loadTrackList shows progressDialog and reads
		// dateText and adapter.
		initViews();
		requestBrandInfo();
		// The first load is for the day the calendar field was created, the current day.
		loadTrackList(calendar);
	}

	private void initViews() {
		progressDialog = new GeneralProgressDialog(this);
		shareHelper = new ShareHelper(this);

		titleBar = findViewById(R.id.track_title);
		titleMenu = findViewById(R.id.track_title_menu);

		backButton = (ImageButton) findViewById(R.id.track_title_menu_back);
		backButton.setOnClickListener(new BackClickListener(this));

		shareButton = (ImageButton) findViewById(R.id.track_title_menu_share);
		shareButton.setOnClickListener(new ShareTrackListener(this));

		tracksText = (TextView) findViewById(R.id.track_general_info_tracks);
		staysText = (TextView) findViewById(R.id.track_general_info_stays);

		dateText = (TextView) findViewById(R.id.track_user_dayswitch);
		// Calendar months count from 0, so 1 is added; year, month and day are joined with the
		// date unit characters.
		dateText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1)
				+ "月" + calendar.get(Calendar.DATE) + "日");
		dateText.setOnClickListener(new DatePickerClickListener(this));

		userIcon = (ImageView) findViewById(R.id.track_user_icon);

		listView = (TrackListView) findViewById(R.id.listview_track);
		// The adapter gets the list so each bind can read its openedPosition.
		adapter = new TrackerAdapter(this, listView);
		listView.setAdapter(adapter);
	}

	/**
	 * The brand logo of the car becomes the user icon.
	 */
	private void requestBrandInfo() {
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		VehicleBrandInfoRequest request = new VehicleBrandInfoRequest(loginInfo.getToken().access_token,
				"YOUR_APP_ID", "car", "get_car_base", DeviceInfo.get());
		ServerRequest serverRequest = new ServerRequest(request, new VehicleBrandInfoRequestResult(),
				new BrandLogoCallback(this));
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
	}

	/**
	 * Asks for the trips of the given day, sent as the day's first second (Unix seconds); the
	 * reply reaches TrackListCallback.
	 */
	final void loadTrackList(Calendar day) {
		// Shown before the request is sent; this method does not hide it.
		progressDialog.show();
		adapter.query = dateText.getText().toString();

		// Working on a clone leaves the caller's calendar, such as the calendar field, with its
		// own time of day.
		Calendar dayStart = (Calendar) day.clone();
		dayStart.set(Calendar.HOUR_OF_DAY, 0);
		dayStart.set(Calendar.MINUTE, 0);
		dayStart.set(Calendar.SECOND, 0);
		dayStart.set(Calendar.MILLISECOND, 0);

		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// The request carries the day's local midnight in seconds; e.g. 86,400,000 ms becomes
		// 86,400.
		VehicleTrackerRequest request = new VehicleTrackerRequest(loginInfo.getToken().access_token,
				"YOUR_APP_ID", "car", "trips", CommonUtils.getTimestamp(), loginInfo.getCar_id(),
				dayStart.getTimeInMillis() / 1000);
		ServerRequest serverRequest = new ServerRequest(request, new VehicleTrackerRequestResult(),
				new TrackListCallback(this));
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
	}

	/**
	 * Shows the day's trip and stay counts; null (a failed reply) shows zero.
	 */
	final void updateSummary(VehicleTrackerRequestResult result) {
		if (result == null) {
			tracksText.setText("0");
			staysText.setText("0");
		} else {
			// A non-null result is read through data.day_total, so it must carry both.
			tracksText.setText(String.valueOf(result.data.day_total.trips));
			staysText.setText(String.valueOf(result.data.day_total.stops));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics agent is told of every resume and pause of this screen, in pairs.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
