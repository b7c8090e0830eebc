/*
 * Lets the user put a photo behind an info panel for a trip, a stay or a vehicle position, then
 * shares the combined image. onCreate reads the source and its data from the intent extras, opens
 * the camera or gallery, fills the matching panel and asks the server for the brand logo. The
 * chosen photo returns through onActivityResult as the background. The tab listeners set viewKind,
 * then call updateShareTabs and updateViewState to show or hide panel parts. captureAndShare draws
 * the shown panel over the photo for SaveBitmapTask; a completed share sends an integral request.
 */
package com.daldemex.iov.editshare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.commoncomponent.share.ShareHelper;
import com.daldemex.commoncomponent.share.ShareListener;
import com.daldemex.iov.LocalStore;
import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.ShareIntegralRequest;
import com.daldemex.iov.dataparse.datatype.ShareIntegralRequestResult;
import com.daldemex.iov.dataparse.datatype.VehicleBrandInfoRequest;
import com.daldemex.iov.dataparse.datatype.VehicleBrandInfoRequestResult;
import com.daldemex.iov.dataparse.datatype.VehiclePositionRequestResult;
import com.daldemex.iov.dataparse.datatype.VehicleTrackerRequestResult;
import com.daldemex.iov.usersettings.CustomProgressDialog;
import com.daldemex.iov.usersettings.PersonalInfoHelper;
import com.daldemex.iov.vehicletrack.FloatRounder;
import com.daldemex.iov.vehicletrack.TrackWatermarkView;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class ShareEditActivity extends Activity implements ShareListener,
		RequestCallback {
	private static final String TAG = "ShareEditActivity";
	/**
	 * Intent extra keys read in onCreate: the background type (0 opens the camera, anything else
	 * the gallery), the source (1 is a position share, anything else a trip share), the parcelable
	 * source data, and the track point list used for trips of trip_type 0.
	 */
	public static final String MARK_BG_TYPE_KEY = "mark_bg_type";
	public static final String MARK_SRC_KEY = "mark_src";
	public static final String MARK_SRC_DATA_KEY = "mark_src_data";
	public static final String MARK_SRC_DATA_POINTS_KEY = "mark_src_data_points";
	private ImageButton backButton;
	private Button shareButton;

	private LinearLayout shareAllLayout;
	private ImageView shareAllIcon;
	private TextView shareAllText;

	private LinearLayout shareTripLayout;
	private ImageView shareTripIcon;
	private TextView shareTripText;

	private LinearLayout shareSimpleLayout;
	private ImageView shareSimpleIcon;
	private TextView shareSimpleText;

	private ImageView shareViewImage;

	// trips
	private RelativeLayout tripsInfoLayout;// 行程内容框
	private ImageView tripsUserIcon;
	private TextView tripsMileageValue;
	private TextView tripsDuration;
	private TextView tripsDurationUnit;
	private TextView tripsCity;
	private TextView tripsDate;
	private RelativeLayout tripsCityDateLayout;
	private ImageView tripsLogo;
	private TrackWatermarkView tripWatermarkView;// 水印轨迹
	private ImageView tripsBrandIcon;
	private ImageView tripsPoiIcon;

	// positioning
	private RelativeLayout positioningLayout;
	private LinearLayout positioningHourLayout;
	private View positioningSplit;
	private ImageView positioningUserIcon;
	private TextView positioningCity;
	private TextView positioningDateValue;
	private TextView positioningTime;
	private ImageView positioningBrandIcon;

	// stay
	private RelativeLayout stayLayout;
	private ImageView stayUserIcon;
	private TextView stayDateValue;
	private TextView stayPosition;
	private TextView stayTime;
	private TextView stayTimeUnit;
	private LinearLayout stayTimeClockLayout;
	private View staySplit;
	private ImageView stayBrandIcon;

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	// data
	private int source = 0;
	/**
	 * Current tab: 0 full, 1 simple, 2 trip, as set by AllTabClickListener, SimpleTabClickListener
	 * and TripTabClickListener; updateShareTabs and updateViewState both read it.
	 */
	int viewKind;
	private int pendingState;
	/**
	 * Only one of these is set in onCreate: positionData when source is 1, tripNodes otherwise, so
	 * tripNodes may be read only on the trip path.
	 */
	private VehiclePositionRequestResult.Data positionData;
	private VehicleTrackerRequestResult.TripNodes tripNodes;

	/**
	 * Package-visible so SaveBitmapTask can show and dismiss savingDialog and pass the saved file
	 * to shareHelper, whose listener is this activity.
	 */
	ShareHelper shareHelper;
	CustomProgressDialog savingDialog;

	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iov_share_edit_main);

		// Brand logos load through the image loader with memory and disk caching, RGB_565 decoding
		// and a rounded displayer of radius 100.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100))
				.build();
		imageLoader = ImageLoader.getInstance();

		// 获取数据
		source = getIntent().getIntExtra(MARK_SRC_KEY, 0);/* 0代表行程分享;1代表位置分享 */
		// The intent must carry extras; bundle is read below without a null check.
		Bundle bundle = getIntent().getExtras();

		// The photo picker opens before any view is bound; its result comes back later in
		// onActivityResult, which treats request codes 0 and 1 as the chosen photo.
		int bgType = bundle.getInt(MARK_BG_TYPE_KEY);
		if (bgType == 0) {
			PersonalInfoHelper.takePhoto(this);
		} else {
			PersonalInfoHelper.choosePhoto(this);
		}

		// The trip tab starts hidden and is shown only for trip data with trip_type 0, whose track
		// points go to the watermark view.
		shareTripLayout = (LinearLayout) this
				.findViewById(R.id.linear_share_trip);
		tripWatermarkView = (TrackWatermarkView) this
				.findViewById(R.id.share_info_trips_trip_shape);
		shareTripLayout.setVisibility(View.GONE);

		if (source == 1) {
			positionData = (VehiclePositionRequestResult.Data) bundle
					.getParcelable(MARK_SRC_DATA_KEY);
		} else {
			tripNodes = (VehicleTrackerRequestResult.TripNodes) bundle.getParcelable(MARK_SRC_DATA_KEY);
			if (tripNodes.trip_type == 0) {
				ArrayList latLngPoints = bundle
						.getParcelableArrayList(MARK_SRC_DATA_POINTS_KEY);
				tripWatermarkView.setData(latLngPoints);
				shareTripLayout.setVisibility(View.VISIBLE);
			}

		}
		// Starts on the full tab; initViews applies this value when it calls updateShareTabs and
		// updateViewState.
		viewKind = 0;

		// initViews must run first, because it binds the image views that loadUserIcons and the
		// brand logo reply write into.
		initViews();
		loadUserIcons();
		requestBrandInfo();
	}

	/**
	 * Creates the dialogs and the share helper, binds the views and click listeners, fills the
	 * panel picked by source and trip_type, then applies the current tab to the tab row and the
	 * panel.
	 */
	private void initViews() {
		savingDialog = new CustomProgressDialog(this);
		shareHelper = new ShareHelper(this);
		shareHelper.setShareListener(this);

		progressDialog = new CustomProgressDialog(this);
		backButton = (ImageButton) this.findViewById(R.id.share_title_menu_back);
		backButton.setOnClickListener(new BackClickListener(this));

		shareButton = (Button) this.findViewById(R.id.share_title_menu_share);
		shareButton.setOnClickListener(new ShareClickListener(this));

		shareAllLayout = (LinearLayout) this.findViewById(R.id.linear_share_all);
		shareAllIcon = (ImageView) this.findViewById(R.id.img_share_all_icon);
		shareAllText = (TextView) this.findViewById(R.id.text_share_all);
		shareAllText.setOnClickListener(new AllTabClickListener(this));

		shareTripIcon = (ImageView) this.findViewById(R.id.img_share_trip_icon);
		shareTripText = (TextView) this.findViewById(R.id.text_share_trip);
		shareTripText.setOnClickListener(new TripTabClickListener(this));

		shareAllLayout = (LinearLayout) this
				.findViewById(R.id.linear_share_simple);
		shareSimpleIcon = (ImageView) this.findViewById(R.id.img_share_simple_icon);
		shareSimpleText = (TextView) this.findViewById(R.id.text_share_simple);
		shareSimpleText.setOnClickListener(new SimpleTabClickListener(this));

		// This replaces the ShareClickListener set above, so tapping the share button runs
		// captureAndShare.
		shareButton.setOnClickListener(new CaptureClickListener(this));

		shareViewImage = (ImageView) this.findViewById(R.id.img_share_view);
		/** trip */
		tripsInfoLayout = (RelativeLayout) this.findViewById(R.id.share_info_trips);
		tripsUserIcon = (ImageView) this
				.findViewById(R.id.share_info_trips_user_icon);
		tripsBrandIcon = (ImageView) this.findViewById(R.id.share_info_trips_brand);
		tripsMileageValue = (TextView) this
				.findViewById(R.id.share_info_trips_mileage_value);
		tripsDuration = (TextView) this.findViewById(R.id.share_info_trips_duration);
		tripsDurationUnit = (TextView) this
				.findViewById(R.id.share_info_trips_duration_unit);
		tripsCity = (TextView) this.findViewById(R.id.share_info_trips_city);
		tripsDate = (TextView) this.findViewById(R.id.share_info_trips_date);
		tripsCityDateLayout = (RelativeLayout) this
				.findViewById(R.id.share_info_trips_city_date);
		tripsLogo = (ImageView) this.findViewById(R.id.share_info_trips_logo);
		tripsPoiIcon = (ImageView) this.findViewById(R.id.share_info_trips_poi);

		/** positioning */
		positioningLayout = (RelativeLayout) this
				.findViewById(R.id.share_info_positioning);
		positioningHourLayout = (LinearLayout) this
				.findViewById(R.id.share_info_positiong_hour);
		positioningSplit = this.findViewById(R.id.share_info_positioning_split);
		positioningUserIcon = (ImageView) this
				.findViewById(R.id.share_info_positioning_user_icon);
		positioningBrandIcon = (ImageView) this
				.findViewById(R.id.share_info_positiong_brand);
		positioningDateValue = (TextView) this
				.findViewById(R.id.share_info_positioning_date_value);
		positioningCity = (TextView) this
				.findViewById(R.id.share_info_positioning_city);
		positioningTime = (TextView) this.findViewById(R.id.share_info_positiong_time);

		/** trips stay */
		stayLayout = (RelativeLayout) this.findViewById(R.id.share_info_trips_stay);
		stayUserIcon = (ImageView) this
				.findViewById(R.id.share_info_trips_stay_user_icon);
		stayBrandIcon = (ImageView) this
				.findViewById(R.id.share_info_trips_stay_brand);
		stayDateValue = (TextView) this
				.findViewById(R.id.share_info_trips_stay_date_value);
		stayPosition = (TextView) this.findViewById(R.id.share_info_trips_stay_pos);
		stayTime = (TextView) this.findViewById(R.id.share_info_trips_stay_time);
		stayTimeUnit = (TextView) this
				.findViewById(R.id.share_info_trips_stay_time_unit);
		stayTimeClockLayout = (LinearLayout) this
				.findViewById(R.id.share_info_trips_stay_time_clock);
		staySplit = this.findViewById(R.id.share_info_trips_stay_split);

		// Source 1 fills the position panel; source 0 fills the stay panel for trip_type 1 and the
		// trip panel otherwise; any other source fills none.
		switch (source) {
		case 1:
			showPositioningInfo();
			break;
		case 0:
			if (tripNodes.trip_type == 1) {
				showStayInfo();
			} else {
				showTripInfo();
			}
			break;
		default:
			break;
		}

		updateShareTabs();
		updateViewState();
	}

	/** 加载用户头像 */
	private void loadUserIcons() {
		// Each of the three panels gets the same stored icon path, so whichever panel is shown
		// carries the user icon.
		DateUtils
				.setUserIcon(this, tripsUserIcon, LocalStore.getIconPath(this));

		DateUtils
				.setUserIcon(this, positioningUserIcon, LocalStore.getIconPath(this));

		DateUtils
				.setUserIcon(this, stayUserIcon, LocalStore.getIconPath(this));
	}

	/**
	 * Shows the one panel that fits source and trip_type, then sets which of its parts are visible
	 * for viewKind. Full makes the listed parts visible. Simple hides the user icon and the hour,
	 * clock, split or watermark parts. Trip shows the trip panel with its watermark but hides the
	 * city, date, logo and place icon. Hidden parts use INVISIBLE, so they keep their space and
	 * the panel keeps its layout. Example: source 0, trip_type 1 and viewKind 1 show the stay
	 * panel with its user icon, clock and split invisible.
	 */
	@SuppressWarnings("deprecation")
	final void updateViewState() {
		Log.i(TAG, "updateViewState mKind=" + viewKind + " ,mSrc=" + source);
		switch (viewKind) {
		case 0: // 全景
			if (source == 1) {
				positioningLayout.setVisibility(View.VISIBLE);
				stayLayout.setVisibility(View.GONE);
				tripsInfoLayout.setVisibility(View.GONE);
				positioningHourLayout.setVisibility(View.VISIBLE);
				positioningSplit.setVisibility(View.VISIBLE);

				positioningUserIcon.setVisibility(View.VISIBLE);
			} else {
				positioningLayout.setVisibility(View.GONE);
				if (1 == tripNodes.trip_type) {
					stayLayout.setVisibility(View.VISIBLE);
					tripsInfoLayout.setVisibility(View.GONE);

					stayUserIcon.setVisibility(View.VISIBLE);
					stayTimeClockLayout.setVisibility(View.VISIBLE);
					staySplit.setVisibility(View.VISIBLE);

				} else {
					stayLayout.setVisibility(View.GONE);
					tripsInfoLayout.setVisibility(View.VISIBLE);
					tripWatermarkView.setVisibility(View.VISIBLE);
					tripsUserIcon.setVisibility(View.VISIBLE);

					tripsCityDateLayout.setVisibility(View.VISIBLE);
					tripsLogo.setVisibility(View.VISIBLE);
					tripsPoiIcon.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 1: // 精简
			if (source == 1) {
				positioningLayout.setVisibility(View.VISIBLE);
				positioningHourLayout.setVisibility(View.INVISIBLE);
				positioningSplit.setVisibility(View.INVISIBLE);
				positioningUserIcon.setVisibility(View.INVISIBLE);
			} else {
				positioningLayout.setVisibility(View.GONE);
				if (1 == tripNodes.trip_type) {
					stayLayout.setVisibility(View.VISIBLE);
					tripsInfoLayout.setVisibility(View.GONE);

					stayUserIcon.setVisibility(View.INVISIBLE);
					stayTimeClockLayout.setVisibility(View.INVISIBLE);
					staySplit.setVisibility(View.INVISIBLE);
				} else {
					stayLayout.setVisibility(View.GONE);
					tripsInfoLayout.setVisibility(View.VISIBLE);
					tripsPoiIcon.setVisibility(View.VISIBLE);
					tripWatermarkView.setVisibility(View.INVISIBLE);
					tripsUserIcon.setVisibility(View.INVISIBLE);
					tripsCityDateLayout.setVisibility(View.VISIBLE);
					tripsLogo.setVisibility(View.VISIBLE);
				}
			}
			break;
		// The trip view always shows the trip panel, whatever source and trip_type are.
		case 2: // 行程
			positioningLayout.setVisibility(View.GONE);
			stayLayout.setVisibility(View.GONE);
			tripsInfoLayout.setVisibility(View.VISIBLE);
			tripWatermarkView.setVisibility(View.VISIBLE);
			tripsUserIcon.setVisibility(View.VISIBLE);
			tripsCityDateLayout.setVisibility(View.INVISIBLE);
			tripsLogo.setVisibility(View.INVISIBLE);
			tripsPoiIcon.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Splits locate_time at its last space: the text before it becomes the date and the text after
	 * it the time, so a value like "A B" shows A and B. locate_time must hold a space, because a
	 * missing one gives mid -1 and substring throws.
	 */
	private void showPositioningInfo() {

		// 日期&时间处理
		int mid = positionData.locate_time.trim().lastIndexOf(" ");
		int last = positionData.locate_time.length();

		positioningDateValue.setText(positionData.locate_time.substring(0, mid));
		positioningTime.setText(positionData.locate_time.substring(mid + 1,
				last));

		positioningCity.setText(positionData.address);
	}

	private void showTripInfo() {
		tripsMileageValue.setText("" + tripNodes.mileage);

		// Start and end times are treated as seconds, since the date below multiplies end_time by
		// 1000. Integer division gives whole minutes: 3000 gives 50, shown with min. 5400 gives
		// 90, which becomes hours through FloatRounder.round(90 / 60.0, 1) and shows with h.
		long minute = (tripNodes.end_time - tripNodes.start_time) / 60;

		if (minute < 60) {
			tripsDuration.setText("" + minute);
			tripsDurationUnit.setText("min");
		} else {
			float hour = FloatRounder.round((float) (minute / 60.0), 1);
			tripsDuration.setText("" + hour);
			tripsDurationUnit.setText("h");
		}

		// The shown date comes from end_time, turned into milliseconds and formatted as
		// yyyy-MM-dd.
		long startTime = tripNodes.end_time * 1000L;
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = DateUtils.formatTime(startTime, sf);
		tripsDate.setText(dateStr);
	}

	private void showStayInfo() {
		stayDateValue
				.setText(DateUtils.formatTime(tripNodes.end_time * 1000L, new SimpleDateFormat(
						"yyyy-MM-dd")));
		stayPosition.setText(tripNodes.start_poi);

		// Stay length comes from trip_time rather than from the start and end times; 7200 gives
		// 120 minutes and so takes the hour branch.
		long minute = tripNodes.trip_time / 60;

		if (minute < 60) {
			stayTime.setText("" + minute);
			stayTimeUnit.setText("min");
		} else {
			float hour = FloatRounder.round((float) (minute / 60.0), 1);
			stayTime.setText("" + hour);
			stayTimeUnit.setText("h");
		}
	}

	/**
	 * Marks the tab for viewKind: 0 is the all tab, 1 the simple tab and 2 the trip tab. The
	 * marked tab shows its icon with text color 0xff00d1af; the other two hide their icons and use
	 * opaque white text.
	 */
	final void updateShareTabs() {
		switch (viewKind) {
		case 0:
			shareAllIcon.setVisibility(View.VISIBLE);
			shareAllText.setTextColor(0xff00d1af);

			shareTripIcon.setVisibility(View.INVISIBLE);
			shareTripText.setTextColor(0xffffffff);

			shareSimpleIcon.setVisibility(View.INVISIBLE);
			shareSimpleText.setTextColor(0xffffffff);

			break;
		case 1:
			shareAllIcon.setVisibility(View.INVISIBLE);
			shareAllText.setTextColor(0xffffffff);

			shareTripIcon.setVisibility(View.INVISIBLE);
			shareTripText.setTextColor(0xffffffff);

			shareSimpleIcon.setVisibility(View.VISIBLE);
			shareSimpleText.setTextColor(0xff00d1af);

			break;
		case 2:
			shareAllIcon.setVisibility(View.INVISIBLE);
			shareAllText.setTextColor(0xffffffff);

			shareTripIcon.setVisibility(View.VISIBLE);
			shareTripText.setTextColor(0xff00d1af);

			shareSimpleIcon.setVisibility(View.INVISIBLE);
			shareSimpleText.setTextColor(0xffffffff);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed photo pick closes the editor, since no background was set; for
		// other request codes a failed result returns without reaching shareHelper.
		if (resultCode != Activity.RESULT_OK) {
			if (requestCode == 1 || requestCode == 0) {
				finish();
			}
			return;
		}

		Uri uri = null;
		// Code 0 takes the data URI when present; when data is null, it reads the photo from the
		// file at PersonalInfoHelper.getPhotoPath.
		if (0 == requestCode) {
			Log.d(TAG, "crop user icon below kitkat, data=" + data);
			if (data != null) {
				uri = data.getData();
				System.out.println("Data");
			} else {
				System.out.println("File");
				uri = Uri.fromFile(new File(PersonalInfoHelper.getPhotoPath(this)));
			}
		} else if (1 == requestCode) {
			// Code 1 needs a non-null data intent holding the URI.
			uri = data.getData();
			Log.d(TAG, "crop user icon above kitkat, uri=" + uri);
		} else {
			// Any other request code belongs to the share flow and is forwarded to shareHelper.
			shareHelper.onActivityResult(requestCode, resultCode, data);
		}

		// Both photo paths end here: BitmapRounder.loadBitmap decodes the URI, and the result is
		// shown as the background image.
		if (requestCode == 0 || requestCode == 1) {
			Bitmap bitmap = BitmapRounder.loadBitmap(getApplicationContext(), uri);
			shareViewImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * Builds the shared picture by drawing the shown info panel at the top-left of the background
	 * photo, then writes it out through SaveBitmapTask, which shares the file when done.
	 */
	final void captureAndShare() {
		shareViewImage.setDrawingCacheEnabled(true);
		shareViewImage.buildDrawingCache();
		// The drawing cache is copied as a mutable ARGB_8888 bitmap, since a Canvas can draw only
		// into a mutable bitmap.
		Bitmap rawBitmap = shareViewImage.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

		Paint paint = new Paint();
		// The canvas writes into a copy of the cached bitmap of shareViewImage.
		Canvas canvas = new Canvas(rawBitmap);

		Bitmap infoBitmap;
		if (source == 0) {
			// Chooses the panel by trip_type the same way the layout does: 1 is the stay panel,
			// anything else the trip panel.
			if (tripNodes.trip_type != 1) {
				tripsInfoLayout.setDrawingCacheEnabled(true);
				tripsInfoLayout.buildDrawingCache();
				infoBitmap = tripsInfoLayout.getDrawingCache();
			} else {
				stayLayout.setDrawingCacheEnabled(true);
				stayLayout.buildDrawingCache();
				infoBitmap = stayLayout.getDrawingCache();
			}
		} else {
			positioningLayout.setDrawingCacheEnabled(true);
			positioningLayout.buildDrawingCache();
			infoBitmap = positioningLayout.getDrawingCache();
		}

		// Only the panel's drawing cache is drawn, so parts that updateViewState made INVISIBLE
		// are absent from the shared picture.
		canvas.drawBitmap(infoBitmap, 0, 0, paint);
		// DeviceInfo.getImagePath supplies the target file path for the PNG.
		String path = DeviceInfo.getImagePath(this);

		new SaveBitmapTask(this, path, rawBitmap).execute();
	}

	/**
	 * Asks the server for the car base info with the logged-in token, so a login is needed; the
	 * reply goes to this activity's callbacks.
	 */
	private void requestBrandInfo() {
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		VehicleBrandInfoRequest vehicleTrackerRequest = new VehicleBrandInfoRequest(
				loginInfo.getToken().access_token, "YOUR_APP_ID", "car",
				"get_car_base", CommonUtils.getTimestamp());
		RequestResult requestResult = new VehicleBrandInfoRequestResult();
		ServerRequest serverRequest = new ServerRequest(vehicleTrackerRequest,
				requestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), serverRequest);
	}

	@Override
	public void onReplyValidData(RequestResult replyResult) {
		// This activity is the callback only for the brand request, as requestShareIntegral passes
		// null, so the cast holds; the logo URL goes to the brand icon of all three panels.
		VehicleBrandInfoRequestResult result = (VehicleBrandInfoRequestResult) replyResult;
		imageLoader.displayImage(result.data.brand_logo, positioningBrandIcon,
				displayOptions);
		imageLoader.displayImage(result.data.brand_logo, tripsBrandIcon, displayOptions);
		imageLoader.displayImage(result.data.brand_logo, stayBrandIcon, displayOptions);
	}

	@Override
	public void onReplyFailedResult(RequestResult replyResult) {

	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failedReason) {

	}

	/**
	 * Reports the resume and pause of this screen to the analytics library; the two calls pair up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	/**
	 * Runs once a share finishes, with no check of statusCode; position shares report integral
	 * type 2 and trip shares type 4.
	 */
	@Override
	public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int statusCode,
			com.umeng.socialize.bean.SocializeEntity result) {
		if (source == 1) {
			// 定位分享
			requestShareIntegral(2);
		} else {
			// 行程分享
			requestShareIntegral(4);
		}
	}

	/**
	 * 上传分享成功
	 */
	private void requestShareIntegral(int type) {
		// The request is sent with a null callback, so its reply is not handled here.
		ShareIntegralRequest shareIntegralRequest = new ShareIntegralRequest(
				type);
		RequestResult requestResult = new ShareIntegralRequestResult();
		ServerRequest serverRequest = new ServerRequest(shareIntegralRequest,
				requestResult, null);
		ServerRequestManager.getServerRequestManager().requestData(this,
				serverRequest);
	}
}
