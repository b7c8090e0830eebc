/*
 * Shows one trip, chosen from a list, on a Baidu map together with its times, places and driving
 * statistics, and lets the user share a picture of it. onCreate reads the position and the list
 * from the intent, builds the views, fills the info panels through updateTripInfo, and asks the
 * server for the trip's track points. The reply comes back to this activity as a RequestCallback.
 * drawTrack then puts the route and the hidden event markers on the map and records the screen
 * points that openShareEditor later passes to the share editor.
 */
package com.daldemex.iov.vehicletrack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.daldemex.commoncomponent.map.MapUtils;
import com.daldemex.commoncomponent.share.ShareHelper;
import com.daldemex.commoncomponent.share.ShareListener;
import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.ShareIntegralRequest;
import com.daldemex.iov.dataparse.datatype.ShareIntegralRequestResult;
import com.daldemex.iov.dataparse.datatype.VehicleTrackerNodeRequest;
import com.daldemex.iov.dataparse.datatype.VehicleTrackerNodeRequestResult;
import com.daldemex.iov.dataparse.datatype.VehicleTrackerRequestResult;
import com.daldemex.iov.editshare.ShareEditActivity;
import com.daldemex.iov.editshare.ShareMenus;
import com.daldemex.iov.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.List;

public class VehicleTrackDetailActivity extends Activity implements ShareListener, ShareMenus.OnShareMenuListener, RequestCallback {
    /**
     * Intent keys filled by the list screen: the selected index, the ArrayList of trips, and the
     * text shown in dateText.
     */
    public static final String EXTRA_POS = "pos";
    public static final String EXTRA_DATAS = "datas";
    public static final String EXTRA_DATE = "date";
    private static final String TAG = "TrackDetailActivity";

    private ImageButton backButton;
    private TextView dateText;

    // Track info layout.
    RelativeLayout infoLayout;
    // Trip time and address layout.
    private RelativeLayout gapLayout;
    private TextView gapTimeText;
    private TextView gapStartText;
    private TextView gapEndText;
    private RelativeLayout singleLayout;
    private TextView singleTimeText;
    private TextView singleStaytimeText;
    private TextView singleLocationText;
    private RelativeLayout alertLayout;
    private TextView alertSpeedupText;
    private TextView alertTurningText;
    private TextView alertSpeeddownText;
    private ImageButton preButton;
    private ImageButton nextButton;
    private GeneralProgressDialog progressDialog;
    ShareHelper shareHelper;

    ShareMenus shareMenus;
    private TextView menuShareText;
    private TextView menuTakepicText;
    private TextView menuDrivingText;

    RelativeLayout drivingKindsLayout;
    private TextView speedupText;
    private TextView speeddownText;
    private TextView turningText;

    /**
     * Index into trips of the shown trip. trip must stay equal to trips.get(pos), because
     * updateTripInfo reads pos to set the arrow buttons but reads every other value from trip.
     */
    int pos;
    private String date;
    /**
     * The full list from the intent; updateTripInfo compares pos with its size to decide which
     * arrow buttons to show.
     */
    ArrayList<VehicleTrackerRequestResult.TripNodes> trips;
    VehicleTrackerRequestResult.TripNodes trip;

    /**
     * Holds the request sent last by requestTrackData; each call replaces it.
     */
    ServerRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iov_vehicle_track_detail);

        // pos falls back to 0 when the extra is absent. The list extra is required, and pos must
        // be a valid index into it, or trips.get(pos) throws.
        pos = getIntent().getIntExtra(EXTRA_POS, 0);
        date = getIntent().getStringExtra(EXTRA_DATE);
        trips = getIntent().getParcelableArrayListExtra(EXTRA_DATAS);
        trip = trips.get(pos);

        // initViews has to run first: updateTripInfo writes into the views it looks up, and
        // requestTrackData shows the progress dialog it creates.
        initViews();
        updateTripInfo();
        requestTrackData();
    }

    private void initViews() {

        backButton = (ImageButton) findViewById(com.daldemex.iov.R.id.track_detail_title_menu_back);
        backButton.setOnClickListener(new FinishClickListener(this));

        dateText = (TextView) findViewById(com.daldemex.iov.R.id.track_detail_title_menu_date);
        dateText.setText(date);

        infoLayout = (RelativeLayout) findViewById(com.daldemex.iov.R.id.track_detail_info);

        progressDialog = new GeneralProgressDialog(this);
        // The dialog is cancelable with the back key; the cancel listener is handed this activity.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelTaskListener(this));

        shareHelper = new ShareHelper(this);
        shareHelper.setShareListener(this);

        // Intialize baidu map.
        mapView = (MapView) findViewById(com.daldemex.iov.R.id.vehicle_track_detail_mapview);

        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));

        locationClient = new LocationClient(this);
        // Location is used only to centre the map before the track arrives; LocationReceiver stops
        // the client after the first fix.
        locationClient.registerLocationListener(locationListener);

        // set location options.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks for Baidu's own latitude/longitude coordinate system, the one the map's
        // LatLng values are in.
        option.setCoorType("bd09ll");
        option.setScanSpan(1);
        locationClient.setLocOption(option);

        locationClient.start();

        preButton = (ImageButton) findViewById(com.daldemex.iov.R.id.vehicle_track_detail_pre);
        preButton.setOnClickListener(new PreviousTripClickListener(this));

        nextButton = (ImageButton) findViewById(com.daldemex.iov.R.id.vehicle_track_detail_next);
        nextButton.setOnClickListener(new NextTripClickListener(this));

        zoomOutButton = (ImageButton) findViewById(com.daldemex.iov.R.id.map_zoomout);
        // Both zoom buttons start hidden; this activity has no code that shows them.
        zoomOutButton.setVisibility(View.INVISIBLE);
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));

        zoomInButton = (ImageButton) findViewById(com.daldemex.iov.R.id.map_zoomin);
        zoomInButton.setVisibility(View.INVISIBLE);
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));

        shareMenus = (ShareMenus) findViewById(com.daldemex.iov.R.id.share_menus);

        menuShareText = (TextView) findViewById(com.daldemex.iov.R.id.track_detail_menu_share);
        menuShareText.setOnClickListener(new SnapshotClickListener(this));

        menuTakepicText = (TextView) findViewById(com.daldemex.iov.R.id.track_detail_menu_takepic);
        menuTakepicText.setOnClickListener(new ShareMenuToggler(this));

        menuDrivingText = (TextView) findViewById(com.daldemex.iov.R.id.track_detail_menu_driving);
        menuDrivingText.setOnClickListener(new ToggleVisibilityClickListener(this));

        drivingKindsLayout = (RelativeLayout) findViewById(com.daldemex.iov.R.id.track_detail_driving_kinds);

        speedupText = (TextView) findViewById(com.daldemex.iov.R.id.track_detail_driving_kinds_speedup);
        speedupText.setOnClickListener(new ToggleAccelerateOverlaysListener(this));

        speeddownText = (TextView) findViewById(com.daldemex.iov.R.id.track_detail_driving_kinds_speeddown);
        speeddownText.setOnClickListener(new ToggleBrakeOverlaysListener(this));

        turningText = (TextView) findViewById(com.daldemex.iov.R.id.track_detail_driving_kinds_turning);
        turningText.setOnClickListener(new ToggleTurnOverlaysListener(this));

        statLayout = (RelativeLayout) findViewById(com.daldemex.iov.R.id.track_item_stat);
        mileageText = (TextView) findViewById(com.daldemex.iov.R.id.track_item_stat_mileage);
        timecostText = (TextView) findViewById(com.daldemex.iov.R.id.track_item_stat_timecost);
        maxSpeedText = (TextView) findViewById(com.daldemex.iov.R.id.track_item_stat_maxspeed);
        alertLayout = (RelativeLayout) findViewById(com.daldemex.iov.R.id.track_item_stat_alert);
        alertSpeedupText = (TextView) findViewById(com.daldemex.iov.R.id.track_item_stat_alert_speedup);
        alertTurningText = (TextView) findViewById(com.daldemex.iov.R.id.track_item_stat_alert_turning);
        alertSpeeddownText = (TextView) findViewById(com.daldemex.iov.R.id.track_item_stat_alert_speeddown);

        // Gap
        gapLayout = (RelativeLayout) findViewById(com.daldemex.iov.R.id.vehicle_track_detail_gap);
        gapTimeText = (TextView) findViewById(com.daldemex.iov.R.id.vehicle_track_detail_gap_time);
        gapStartText = (TextView) findViewById(com.daldemex.iov.R.id.vehicle_track_detail_gap_start);
        gapEndText = (TextView) findViewById(com.daldemex.iov.R.id.vehicle_track_detail_gap_end);

        // Single
        singleLayout = (RelativeLayout) findViewById(com.daldemex.iov.R.id.vehicle_track_detail_single);
        singleTimeText = (TextView) findViewById(com.daldemex.iov.R.id.vehicle_track_detail_single_time);
        singleStaytimeText = (TextView) findViewById(com.daldemex.iov.R.id.vehicle_track_detail_single_staytime);
        singleLocationText = (TextView) findViewById(com.daldemex.iov.R.id.vehicle_track_detail_single_location);
    }

    final void updateTripInfo() {
        // Update info view and buttons state.
        final String start = trip.stime.substring(trip.stime.lastIndexOf(" "));
        final String end = trip.etime.substring(trip.etime.lastIndexOf(" "));
        // trip_type 1 is a stay point and shows only the single-place panel. Any other value is
        // treated as a drive and gets the route, statistics and alert panels. Both branches hide
        // the driving-kinds panel, so switching trips always closes it.
        if (trip.trip_type == 1) {
            // A stay point.
            gapLayout.setVisibility(View.GONE);
            statLayout.setVisibility(View.GONE);
            alertLayout.setVisibility(View.GONE);
            menuDrivingText.setVisibility(View.GONE);

            singleLayout.setVisibility(View.VISIBLE);

            drivingKindsLayout.setVisibility(View.GONE);
            singleTimeText.setText(start + " - " + end);

            // Integer division by 60 gives whole minutes, rounded down: 150 gives 2.
            final long minutes = trip.trip_time / 60;
            String time = null;
            // Below 60 minutes the value is shown in minutes; from 60 on, it is shown in hours
            // with one decimal.
            if (minutes < 60) {
                time = "停留时长：" + minutes + " min";
                time = DateUtils.highlightText(time, "" + minutes, Color.BLACK, 1.2f).toString();
            } else {
                // Dividing by 60.0 keeps the fraction: 100 minutes gives 1.6667, which
                // FloatRounder turns into 1.7 h, and 90 minutes gives exactly 1.5 h.
                float fhours = (float) (minutes / 60.0);
                // Round 1 digit after point.
                fhours = FloatRounder.round(fhours, 1);
                time = "停留时长：" + fhours + " h";

                time = DateUtils.highlightText(time, "" + fhours, Color.BLACK, 1.2f).toString();
            }
            singleStaytimeText.setText(time);
            singleLocationText.setText(trip.start_poi);
        } else {
            gapLayout.setVisibility(View.VISIBLE);
            statLayout.setVisibility(View.VISIBLE);
            alertLayout.setVisibility(View.VISIBLE);
            menuDrivingText.setVisibility(View.VISIBLE);

            singleLayout.setVisibility(View.GONE);

            drivingKindsLayout.setVisibility(View.GONE);
            gapTimeText.setText(start + " - " + end);
            gapStartText.setText(trip.start_poi);
            gapEndText.setText(trip.end_poi);

            alertSpeedupText.setText("急加速: " + trip.rapid_accelerate);
            alertSpeeddownText.setText("急减速: " + trip.rapid_brake);
            alertTurningText.setText("急转弯: " + trip.rapid_turn);

            // A drive's length comes from end_time minus start_time rather than from trip_time. It
            // then follows the same minutes/hours rule as a stay.
            final long minutes = (trip.end_time - trip.start_time) / 60;
            String time = null;
            if (minutes < 60) {
                time = "时长：" + minutes + " min";
                time = DateUtils.highlightText(time, "" + minutes, Color.BLACK, 1.2f).toString();
            } else {
                float fhours = (float) (minutes / 60.0);
                // Round 1 digit after point.
                fhours = FloatRounder.round(fhours, 1);
                time = "时长：" + fhours + " h";

                time = DateUtils.highlightText(time, "" + fhours, Color.BLACK, 1.2f).toString();
            }
            timecostText.setText(time);

            time = "最高时速：" + trip.max_speed + " km/h";
            time = DateUtils.highlightText(time, "" + trip.max_speed, Color.BLACK, 1.2f).toString();
            maxSpeedText.setText(time);

            time = "里程：" + trip.mileage + " km";
            time = DateUtils.highlightText(time, "" + trip.mileage, Color.BLACK, 1.2f).toString();
            mileageText.setText(time);
        }

        // Update trip switch buttons.
        if (trips.size() == 1) {
            // Can not go forward or backward.
            nextButton.setVisibility(View.INVISIBLE);
            preButton.setVisibility(View.INVISIBLE);
        } else if (pos == trips.size() - 1) {
            // Last one.
            nextButton.setVisibility(View.INVISIBLE);
            preButton.setVisibility(View.VISIBLE);
        } else if (pos == 0) {
            // First one.
            nextButton.setVisibility(View.VISIBLE);
            preButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            preButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for the track points between the trip's start_time and end_time. This activity is the
     * callback, so the reply arrives in onReplyValidData, onReplyFailedResult or onRequestFailed,
     * and each of them dismisses the dialog shown here.
     */
    final void requestTrackData() {
        // Show the dialog.
        progressDialog.show();

        // The access token and car id are read from the login info held by the shared
        // ServerRequestManager.
        final LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
        final VehicleTrackerNodeRequest request = new VehicleTrackerNodeRequest(
                loginInfo.getToken().access_token, "APP_KEY_PLACEHOLDER", "car",
                "track", CommonUtils.getTimestamp(), loginInfo.getCar_id(), trip.start_time, trip.end_time);
        final VehicleTrackerNodeRequestResult result = new VehicleTrackerNodeRequestResult();

        this.request = new ServerRequest(request, result, this);
        ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), this.request);
    }

    // Map
    private MapView mapView;
    BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Created with the activity; initViews registers it with the location client.
     */
    private LocationReceiver locationListener = new LocationReceiver();
    private MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
    /**
     * Stays true until the first usable fix arrives. LocationReceiver clears it, so later fixes
     * can't move the map again.
     */
    private boolean firstFix = true;

    /**
     * Loaded once per activity from drawables and reused for every marker that drawTrack adds.
     */
    private final BitmapDescriptor startBitmap = BitmapDescriptorFactory.fromResource(R.drawable.startp);
    private final BitmapDescriptor endBitmap = BitmapDescriptorFactory.fromResource(R.drawable.endp);

    // Bitmap
    private final BitmapDescriptor accelerateBitmap = BitmapDescriptorFactory.fromResource(R.drawable.accerelate);
    private final BitmapDescriptor turnBitmap = BitmapDescriptorFactory.fromResource(R.drawable.turn);
    private final BitmapDescriptor brakeBitmap = BitmapDescriptorFactory.fromResource(R.drawable.brake);

    // Marker overlays
    final ArrayList<Overlay> accelerateOverlays = new ArrayList<Overlay>();
    final ArrayList<Overlay> turnOverlays = new ArrayList<Overlay>();
    final ArrayList<Overlay> brakeOverlays = new ArrayList<Overlay>();

    /**
     * Screen positions of the track points, in track order, measured with the map projection at
     * draw time. Only filled for trip_type 0, and passed to the share editor.
     */
    private final ArrayList<PointF> screenPoints = new ArrayList<PointF>();

    ImageButton zoomInButton;
    ImageButton zoomOutButton;

    private RelativeLayout statLayout;
    private TextView mileageText;
    private TextView timecostText;
    private TextView maxSpeedText;

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the first non-null fix is used. The flag is cleared and the client stopped
            // before the map animates to that fix at zoom level 14; any later callbacks are
            // ignored.
            if (null != location && mapView != null && firstFix) {
                firstFix = false;
                locationClient.stop();
                final MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()), 14);
                baiduMap.animateMapStatus(update);
            }
        }

        @Override
        public void onReceivePoi(BDLocation location) {
        }

    }

    /**
     * Replaces everything on the map with the track in result: a line through all positions, start
     * and end markers, and one hidden marker for each flagged position. An empty position list
     * draws no line and no marker.
     */
    private final void drawTrack(VehicleTrackerNodeRequestResult result) {
        // Clear previous contents.
        baiduMap.clear();

        accelerateOverlays.clear();
        brakeOverlays.clear();
        turnOverlays.clear();
        screenPoints.clear();

        Overlay overlay = null;
        List<LatLng> llPoints = new ArrayList<LatLng>();
        for (VehicleTrackerNodeRequestResult.Position pos : result.data.positions) {
            final LatLng point = new LatLng(pos.lat, pos.lng);
            llPoints.add(point);

            // A position gets at most one marker, checked in the order accelerate, brake, turn. A
            // point flagged for both acceleration and turning shows only the acceleration icon.
            if (pos.rapid_accelerate == 1) {
                MarkerOptions option = new MarkerOptions().position(point).icon(accelerateBitmap).zIndex(9);
                overlay = baiduMap.addOverlay(option);
                // Markers start hidden and are only collected per kind; nothing in this method
                // makes them visible.
                overlay.setVisible(false);

                accelerateOverlays.add(overlay);
            } else if (pos.rapid_brake == 1) {
                MarkerOptions option = new MarkerOptions().position(point).icon(brakeBitmap).zIndex(9);
                overlay = baiduMap.addOverlay(option);
                overlay.setVisible(false);

                brakeOverlays.add(overlay);
            } else if (pos.rapid_turn == 1) {
                MarkerOptions option = new MarkerOptions().position(point).icon(turnBitmap).zIndex(9);
                overlay = baiduMap.addOverlay(option);
                overlay.setVisible(false);

                turnOverlays.add(overlay);
            }
        }

        Log.d(TAG, "listOverlayAccs size: " + accelerateOverlays.size() + " ,listOverlayBrakes size: " + brakeOverlays.size()
                + " ,listOverlayTurns size: " + turnOverlays.size());

        // Zoom to span all key points.
        MapUtils.zoomToSpan(baiduMap, llPoints);

        // A polyline with start and end markers is drawn only for two or more points. A single
        // point gets just the end icon, and no points gets nothing.
        if (llPoints.size() > 1) {
            // Draw the track.
            OverlayOptions options = new PolylineOptions().width(6).color(0xFF029428).points(llPoints);
            overlay = baiduMap.addOverlay(options);

            // Add the start and end markers.
            options = new MarkerOptions().position(llPoints.get(0)).icon(startBitmap).zIndex(9);
            overlay = baiduMap.addOverlay(options);

            options = new MarkerOptions().position(llPoints.get(llPoints.size() - 1)).icon(endBitmap)
                    .zIndex(9);
            overlay = baiduMap.addOverlay(options);
        } else if (!llPoints.isEmpty()) {
            // Only one point: mark it with the end icon.
            OverlayOptions ooA = new MarkerOptions().position(llPoints.get(0)).icon(endBitmap).zIndex(9);
            overlay = baiduMap.addOverlay(ooA);
        }

        Projection p = null;
        try {
            // Only trips of type 0 record screen points, the same check openShareEditor uses. Any
            // exception, including one from a null projection, is only logged, and screenPoints is
            // left empty or partly filled.
            if (trip.trip_type == 0) {
                p = baiduMap.getProjection();
                for (LatLng latLng : llPoints) {
                    PointF point = new PointF(p.toScreenLocation(latLng));
                    screenPoints.add(point);
                }
            }
        } catch (Exception ex) {
            Log.w(TAG, "p:" + p + " ," + ex.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates, which are still running if no fix ever arrived, and releases the
        // map. Baidu's MapView needs the activity's onResume, onPause and onDestroy forwarded to
        // it.
        locationClient.unregisterLocationListener(locationListener);
        locationClient.stop();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // Umeng analytics pairs this call with the onPause call below to record the page session.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onReplyValidData(RequestResult result) {
        // Dismiss the dialog.
        progressDialog.dismiss();

        // Draw the track line.
        final VehicleTrackerNodeRequestResult trackResult = (VehicleTrackerNodeRequestResult) result;
        // The cast relies on requestTrackData having paired its request with a
        // VehicleTrackerNodeRequestResult.
        drawTrack(trackResult);
    }

    @Override
    public void onReplyFailedResult(RequestResult result) {
        // Dismiss the dialog.
        progressDialog.dismiss();
        final RequestFailResult failResult = (RequestFailResult) result;
        // A server-reported error shows error_msg and leaves any track already on the map in
        // place.
        Toast.makeText(getApplication(), failResult.error_msg, Toast.LENGTH_LONG).show();
    }

    /**
     * A failed request only closes the dialog; no message is shown and the map keeps its content.
     */
    @Override
    public void onRequestFailed(ServerReply.RequestFailed failed) {
        // Dismiss the dialog.
        progressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded unfiltered to shareHelper.
        shareHelper.onActivityResult(requestCode, resultCode, data);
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
     * type tells the editor where the background comes from: 0 from onCameraSelected, 1 from
     * onGallerySelected. The trip is always passed. For type-0 trips the screen points from
     * drawTrack are passed too; if the track hasn't been drawn yet, that list is empty.
     */
    private void openShareEditor(int type) {
        final Intent intent = new Intent();
        intent.setClass(this, ShareEditActivity.class);

        final Bundle bundle = new Bundle();
        // mark_src is always 0 when the editor is opened from this screen.
        bundle.putInt("mark_src", 0);
        bundle.putInt("mark_bg_type", type);
        bundle.putParcelable("mark_src_data", trip);

        if (trip.trip_type == 0) {
            bundle.putParcelableArrayList("mark_src_data_points", screenPoints);
        }

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Every completed share, whatever its platform or eCode, requests share points with type 4.
     */
    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int eCode, com.umeng.socialize.bean.SocializeEntity response) {
        // Add share integral.
        addShareIntegral(4);
    }

    private void addShareIntegral(int shareType) {
        Log.w(TAG, "add share integral for type: " + shareType);
        final ShareIntegralRequest request = new ShareIntegralRequest(shareType);
        final ShareIntegralRequestResult result = new ShareIntegralRequestResult();
        // No callback is given, so this activity never sees the server's answer.
        final ServerRequest serverRequest = new ServerRequest(request, result, null);
        ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
    }
}
