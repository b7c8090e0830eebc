/*
 * Lists nearby merchants of one service kind, picked by an integer intent extra, in a main list
 * whose header holds a second list of recommended merchants and a count line. onCreate reads the
 * kind, builds the views and adapters, and starts location updates. Merchant, recommendation and
 * weather requests all send the latitude and longitude fields, which start at zero. Merchant
 * replies come back through this activity's RequestCallback methods, which refill the shared
 * merchants list, sort it by sortMode and redo the count text. Panel click listeners change
 * sortMode and rangeMode, and getSearchRange turns rangeMode into the meters sent with the next
 * request.
 */
package com.daldemex.iov.findings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.ParkWashingQueryRequest;
import com.daldemex.iov.dataparse.datatype.ParkWashingQueryRequestResult;
import com.daldemex.iov.dataparse.datatype.ParkWashingQueryRequestResult.MerchantInfo;
import com.daldemex.iov.dataparse.datatype.WeatherInfoQueryRequest;
import com.daldemex.iov.dataparse.datatype.WeatherInfoQueryRequestResult;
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
import java.util.Collections;
import java.util.Comparator;

public class FindingCommonItemActivity extends Activity implements RequestCallback {

	private static final String TAG = "FindingItemActivity";
	
	/**
	 * Intent extra key for the service kind, 0 to 5; a missing extra reads as -1.
	 */
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_DATA = "data";
	
	/** for UI */
	private ImageButton backButton;
	private TextView titleText;

    private LinearLayout rankLayout;
    private TextView rankText;
    private ImageView rankImage;

    private LinearLayout rangeLayout;
    private TextView rangeText;
    private ImageView rangeImage;

    private TextView statText;
    private ListView dataList;
    
    /** weather related UI */
    RelativeLayout weatherLayout;
    private ImageView weatherSuggestionImage;
    private TextView weekText;
    private TextView rangeInfoText;
    private TextView generalText;
    private TextView suggestionText;
    
    /** data & helpers */
    private FindingCommonItemAdapter adapter;
    private GeneralProgressDialog progressDialog;
    LinearLayout headerView;
    ListView recommendList;
    FindingCommonItemAdapter recommendAdapter;
    
    /** related to filter */
    private RelativeLayout rankContent;
    private LinearLayout distanceStarLayout;
    private TextView distanceText;
    private TextView starLevelText;
    private LinearLayout rangeContent;
    private TextView range500Text;
    private TextView range1000Text;
    private TextView range2000Text;
    private TextView range5000Text;
    
    // data
    int sortMode; // 1 based on distance, otherwise on rating 
    /**
     * Values 1, 2 and 3 select 500, 1000 and 2000 m; any other value (the range panel offers 4)
     * means 5000 m, both in getSearchRange and in updateSelectionColors.
     */
    int rangeMode; 
    
    /**
     * Set by readServiceType from serviceType; used as the title and sent as the service name in
     * both merchant queries, and stays null for an unknown kind.
     */
    String serviceName;
    int serviceType;
    
    /**
     * Sent with every request, longitude before latitude in the request constructors; both start
     * at 0.
     */
    double latitude = 0, longitude;
    
    /**
     * Backing list owned jointly with adapter: replies clear and refill this same instance, so the
     * reference must never be replaced or the adapter would keep showing the old list.
     */
    ArrayList<MerchantInfo> merchants = new ArrayList<MerchantInfo>();
    /**
     * Backing list handed to recommendAdapter in initViews; like merchants, the instance must be
     * kept for that adapter to see changes.
     */
    ArrayList<MerchantInfo> recommendMerchants = new ArrayList<MerchantInfo>();
    
    private LocationClient mLocClient;
	
    /**
     * Orders by ascending distance, nearest first; equal distances compare as 0, and since
     * Collections.sort is stable, ties keep the order the server sent.
     */
    class DistanceComparator implements Comparator {
 
		@Override
		public int compare(Object arg0, Object arg1) {
			MerchantInfo op0 = (MerchantInfo) arg0;
			MerchantInfo op1 = (MerchantInfo) arg1;
			return compareDistance(op0, op1);
		}
		
		public int compareDistance(MerchantInfo op0, MerchantInfo op1) {
			if (op0.distance > op1.distance) {
				return 1;
			} else if (op0.distance < op1.distance) {
				return -1;
			}
			return 0;
		}
		
	}

	/**
	 * Used by sortMerchants whenever sortMode is not 1.
	 */
	class RatingComparator implements Comparator {
		
		@Override
		public int compare(Object arg0, Object arg1) {		
			MerchantInfo op0 = (MerchantInfo) arg0;
			MerchantInfo op1 = (MerchantInfo) arg1;
			return compareRating(op0, op1);
		}
		
		/**
		 * Orders by descending rating, compared to two decimals after scaling by 100. For example,
		 * 4.56 becomes 456 and 4.559 becomes 455, so the first sorts ahead. An unparsable or null
		 * rating on op0 returns 1 and on op1 returns -1, pushing it toward the end. If both are
		 * unparsable, they compare as 0.
		 */
		public int compareRating(MerchantInfo op0, MerchantInfo op1) {
			float rating0 = 0, rating1 = 0;
			try {
				rating0 = Float.parseFloat(op0.overall_rating);
			} catch (Exception e) {
				try {
					// Only tests whether op1 parses; the parsed value is thrown away, since op0
					// has already failed.
					Float.parseFloat(op1.overall_rating);
				} catch (Exception e1) {
					return 0;
				}
				return 1;
			}
			
			try {
				rating1 = Float.parseFloat(op1.overall_rating);
				if (((int) (rating0 * 100)) > ((int) (rating1 * 100))) {
					return -1;
				}else if (((int) (rating0 * 100)) < ((int) (rating1 * 100))) {
					return 1;
				}
			} catch (Exception e) {
				return -1;
			}
			return 0;
		}
	}

    
	/** called when activity is created */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parking_main);
		
		// set default value
		/** set default constraint */
		sortMode = 1; // 1 based on distance, otherwise on rating 
		rangeMode = 3; 
	
		// Must run before initViews, which puts serviceName into the title and passes serviceType
		// to both adapters.
		readServiceType();
		
		initViews();
	}
	
	/**
	 * Maps extra 0 to 5 onto the name string; -1 or any other value only logs an error, leaving
	 * serviceName null and the title empty.
	 */
	private void readServiceType() {
		Intent data = getIntent();
		serviceType = data.getIntExtra(EXTRA_TYPE, -1);
		switch (serviceType) {
			case 0:
				this.serviceName = "停车场";
				break;
			case 1:
				this.serviceName = "加油站";
				break;
			case 2:
				this.serviceName = "洗车店";
				break;
			case 3:
				this.serviceName = "快修店";
				break;
			case 4:
				this.serviceName = "餐饮";
				break;
			case 5:
				this.serviceName = "娱乐";
				break;
			default:
				Log.e(TAG, "should set proper service type !");
				break;
		}
	}

	
	private void initViews() {
		// add header
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.recommend_merchant_list, null);
		recommendList = (ListView) headerView.findViewById(R.id.recommend_header_list);
		statText = (TextView) headerView.findViewById(R.id.parking_rank_condition_stat);
		
		backButton = (ImageButton) findViewById(R.id.parking_title_back);
    	backButton.setOnClickListener(new FindingItemBackClickListener(FindingCommonItemActivity.this));
    	
    	titleText = (TextView) findViewById(R.id.parking_title_text);
    	titleText.setText(serviceName);
    	
    	rankLayout = (LinearLayout) findViewById(R.id.parking_rank_rank);
    	rankLayout.setOnClickListener(new FindingRankPanelClickListener(FindingCommonItemActivity.this));
    	
    	rankText = (TextView) findViewById(R.id.parking_rank_rank_text);
    	
    	rankImage = (ImageView) findViewById(R.id.parking_rank_rank_img);
    	
    	rangeLayout = (LinearLayout) findViewById(R.id.parking_rank_range);
    	rangeLayout.setOnClickListener(new FindingRangePanelClickListener(FindingCommonItemActivity.this));
    	
    	rangeText = (TextView) findViewById(R.id.parking_rank_range_text);
    	
    	rangeImage = (ImageView) findViewById(R.id.parking_rank_range_img);

    	dataList = (ListView) findViewById(R.id.parking_data_list);
    	// The header is added before setAdapter and marked not selectable, so tapping it fires no
    	// item click; it takes position 0, so positions the item listener receives are one higher
    	// than indexes into merchants.
    	dataList.addHeaderView(headerView, null, false);
    	
    	// weather related data
    	weatherLayout = (RelativeLayout) findViewById(R.id.parking_weather_info);
    	weatherSuggestionImage = (ImageView) findViewById(R.id.parking_weather_info_general_suggestion);
    	weekText = (TextView) findViewById(R.id.parking_weather_info_week);
    	rangeInfoText = (TextView) findViewById(R.id.parking_weather_info_range);
    	generalText = (TextView) findViewById(R.id.parking_weather_info_general);
    	suggestionText = (TextView) findViewById(R.id.parking_weather_suggestion);
    	// Lets a long washing tip scroll inside its fixed-size TextView.
    	suggestionText.setMovementMethod(ScrollingMovementMethod.getInstance());
    	
    	progressDialog = new GeneralProgressDialog(this);
    	
    	// Both adapters read their lists live, so every later change to merchants shows after
    	// notifyDataSetChanged.
    	adapter = new FindingCommonItemAdapter(FindingCommonItemActivity.this, merchants, serviceType);
    	dataList.setAdapter(adapter);
    	
    	dataList.setOnItemClickListener(new FindingMerchantItemClickListener(this));
    	
    	
    	recommendAdapter = new FindingCommonItemAdapter(FindingCommonItemActivity.this, recommendMerchants, serviceType);
    	recommendList.setAdapter(recommendAdapter);
    	
    	recommendList.setOnItemClickListener(new FindingRecommendItemClickListener(this));
    	
    	rankContent = (RelativeLayout) findViewById(R.id.parking_rank_content);
    	
    	distanceStarLayout = (LinearLayout) findViewById(R.id.parking_rank_content_distance_starlevel);
    	
    	distanceText = (TextView) findViewById(R.id.parking_rank_content_distance);
    	distanceText.setOnClickListener(new FindingSortByDistanceClickListener(FindingCommonItemActivity.this));
    	
    	starLevelText = (TextView) findViewById(R.id.parking_rank_content_starlevel);
    	starLevelText.setOnClickListener(new FindingSortByRatingClickListener(FindingCommonItemActivity.this));
    	
    	rangeContent = (LinearLayout) findViewById(R.id.parking_rank_content_range);
    	
    	range500Text = (TextView) findViewById(R.id.parking_rank_content_range_500);
    	range500Text.setOnClickListener(new FindingRange500ClickListener(FindingCommonItemActivity.this));
    	
    	range1000Text = (TextView) findViewById(R.id.parking_rank_content_range_1000);
    	range1000Text.setOnClickListener(new FindingRange1000ClickListener(FindingCommonItemActivity.this));
    	
    	range2000Text = (TextView) findViewById(R.id.parking_rank_content_range_2000);
    	range2000Text.setOnClickListener(new FindingRange2000ClickListener(FindingCommonItemActivity.this));
 
    	range5000Text = (TextView) findViewById(R.id.parking_rank_content_range_5000);
    	range5000Text.setOnClickListener(new FindingRange5000ClickListener(FindingCommonItemActivity.this));
    	
        // Reads the extra again into a local that shadows the field; it holds the same value as
        // serviceType.
        Intent data = getIntent();
        int serviceType = data.getIntExtra(EXTRA_TYPE, -1);
        // the weather panel is only shown for car washing
        if (serviceType == 2) {
        	weatherLayout.setVisibility(View.VISIBLE);
        }
        
        // Called last, once every view and adapter exists, so work started from location callbacks
        // finds them built.
        startLocation();
	}
	
	/**
	 * control the show state of panel
	 */
	final void toggleRankPanel() {
		if (rankContent.getVisibility() != View.VISIBLE) {
			rankContent.setVisibility(View.VISIBLE);
			distanceStarLayout.setVisibility(View.VISIBLE);
			rangeContent.setVisibility(View.GONE);
	    	rankImage.setBackgroundResource(R.drawable.parking_rank_up_sel);
		}else {
			rankContent.setVisibility(View.GONE);
			rankImage.setBackgroundResource(R.drawable.parking_rank_down_sel);
		}
    	rankLayout.setBackgroundColor(0xffececec);
    	rangeLayout.setBackgroundColor(0xfff7f7f7);
	}
	
	/**
	 * Mirror of toggleRankPanel: opening shows only the range row; if rankContent is already open
	 * in either mode it is closed; the range tab is then marked as the active tab.
	 */
	final void toggleRangePanel() {
		if (rankContent.getVisibility() != View.VISIBLE) {
			rankContent.setVisibility(View.VISIBLE);
			distanceStarLayout.setVisibility(View.GONE);
			rangeContent.setVisibility(View.VISIBLE);
	    	rangeImage.setBackgroundResource(R.drawable.parking_rank_up_sel);
		}else {
			rankContent.setVisibility(View.GONE);
			rangeImage.setBackgroundResource(R.drawable.parking_rank_down_sel);
		}
    	rangeLayout.setBackgroundColor(0xffececec);
    	rankLayout.setBackgroundColor(0xfff7f7f7);
	}
	
	/**
	 * Turns rangeMode into meters: the default 3 gives 2000; 4, or any value outside 1 to 3, gives
	 * 5000.
	 */
	private int getSearchRange() {
		int range = 5000;
		
		switch(rangeMode) {
		case 1:
			range = 500; 
			break;
		case 2:
			range = 1000; 
			break;
		case 3:
			range = 2000; 
			break;
		default:
			range = 5000; 
			break;
		}
		
		return range;
	}
	
	/**
	 * clean_level 1 selects the wash-ok background and icon, any other level the not-ok pair;
	 * result.data must be non-null because it is dereferenced right away.
	 */
	private void bindWeather(WeatherInfoQueryRequestResult result) {
		if (result.data.clean_level == 1) {
			weatherLayout.setBackgroundResource(R.drawable.parking_weather_info_ok);
			weatherSuggestionImage.setBackgroundResource(R.drawable.weather_ok_to_wash);
		}else {
			weatherLayout.setBackgroundResource(R.drawable.parking_weather_info_no);
			weatherSuggestionImage.setBackgroundResource(R.drawable.weather_no_to_wash);
		}
		
		weekText.setText(result.data.week);
		rangeInfoText.setText(result.data.temperature);
		generalText.setText(result.data.weather_info);
		suggestionText.setText(result.data.clean_tips);
		
	}
	
	/**
	 * Sends a weather query for the current coordinates. Only a valid reply is forwarded, to
	 * onReplyValidData, which tells it apart by result type and calls bindWeather; both failure
	 * callbacks do nothing, and no progress dialog is shown for this request.
	 */
	final void requestWeather() {
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		WeatherInfoQueryRequest request = new WeatherInfoQueryRequest(loginInfo.getToken().access_token, 
				"YOUR_APP_ID", "find", "weather", 
				CommonUtils.getTimestamp(), longitude, latitude);

		WeatherInfoQueryRequestResult result = new WeatherInfoQueryRequestResult();
		
        ServerRequest r = new ServerRequest(request, result, new RequestCallback() {
			@Override
			public void onReplyValidData(RequestResult reply) {
				FindingCommonItemActivity.this.onReplyValidData(reply);
			}

			@Override
			public void onReplyFailedResult(RequestResult reply) {
			}

			@Override
			public void onRequestFailed(ServerReply.RequestFailed failedCode) {
			}
		});
        ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), r);
	}
	
	/**
	 * Greys every option, then gives the current choice the accent colour. An unknown sortMode
	 * highlights distance, which matches sortMerchants only for mode 1; a rangeMode outside 1 to 3
	 * highlights 5000, matching getSearchRange.
	 */
	final void updateSelectionColors() {
		distanceText.setTextColor(0xff696969);
		starLevelText.setTextColor(0xff696969);
		
		switch(this.sortMode) {
		case 1:
			distanceText.setTextColor(0xff00d1a7);
			break;
		case 2:
			starLevelText.setTextColor(0xff00d1a7);
			break;
		default:
			distanceText.setTextColor(0xff00d1a7);
			break;
		}
		
		/** init values */
		range500Text.setTextColor(0xff696969);
		range1000Text.setTextColor(0xff696969);
		range2000Text.setTextColor(0xff696969);
		range5000Text.setTextColor(0xff696969);

		
		switch(this.rangeMode) {
		case 1:
			range500Text.setTextColor(0xff00d1a7);
			break;
		case 2:
			range1000Text.setTextColor(0xff00d1a7);
			break;
		case 3:
			range2000Text.setTextColor(0xff00d1a7);
			break;
		case 4:
			range5000Text.setTextColor(0xff00d1a7);
			break;
		default:
			range5000Text.setTextColor(0xff00d1a7);
			break;
		}

	}

	
	/**
	 * Sorts merchants in place and notifies the adapter; sortMode 1 sorts by distance and any
	 * other value by rating.
	 */
	final void sortMerchants() {
		if (sortMode == 1) {
			Collections.sort(merchants, new DistanceComparator());
		}else {
			Collections.sort(merchants,  new RatingComparator());
		}
		adapter.notifyDataSetChanged();
	}
	
	// fetch data
	final void requestMerchants() {
		Log.i(TAG, "fetchMerchants range " + getSearchRange());
		
		progressDialog.show();

		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		ParkWashingQueryRequest request = new ParkWashingQueryRequest(loginInfo.getToken().access_token, 
				"YOUR_APP_ID", "find", "business", 
				CommonUtils.getTimestamp(), longitude, latitude, serviceName, getSearchRange());

		ParkWashingQueryRequestResult result = new ParkWashingQueryRequestResult();
        ServerRequest r = new ServerRequest(request, result, this);
        ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), r);
	}
	
	// fetch recommend data
	final void requestRecommendMerchants() {
		Log.i(TAG, "fetchRecommendMerchants... ");

		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		ParkWashingQueryRequest request = new ParkWashingQueryRequest(loginInfo.getToken().access_token, 
				"YOUR_APP_ID", "find", "getRecommendShop", 
				CommonUtils.getTimestamp(), longitude, latitude, serviceName, getSearchRange());

		ParkWashingQueryRequestResult result = new ParkWashingQueryRequestResult();
        ServerRequest r = new ServerRequest(request, result, new RecommendDataCallback(this));
        ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), r);
	}
	
	/** initialize the location service */
	private void startLocation() {
		mLocClient = new LocationClient(this);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(1);
		option.setScanSpan(1000);

		mLocClient.setLocOption(option);
		mLocClient.start();
		mLocClient.requestLocation();
		mLocClient.registerLocationListener(new FindingLocationListener(FindingCommonItemActivity.this));
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		if(result instanceof ParkWashingQueryRequestResult) {
			progressDialog.dismiss();
 
			merchants.clear();
			merchants.addAll(((ParkWashingQueryRequestResult)result).data);
			sortMerchants();
			
			updateNearbyCount();
		}else if(result instanceof WeatherInfoQueryRequestResult) {
			bindWeather((WeatherInfoQueryRequestResult) result);
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		progressDialog.dismiss();
		merchants.clear();
		adapter.notifyDataSetChanged();
		Toast.makeText(getApplicationContext(),
		((RequestFailResult) result).error_msg, Toast.LENGTH_SHORT).show();
		
		updateNearbyCount();
		
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failedCode) {
		// Same clearing as for a failed result, but with a fixed message since there is no server
		// error text.
		merchants.clear();
		adapter.notifyDataSetChanged();
		progressDialog.dismiss();
		Toast.makeText(getApplicationContext(), "请求失败!", Toast.LENGTH_SHORT).show();
		
		updateNearbyCount();
		
	}
	
	private void updateNearbyCount() {
		String range = "";
		if (merchants.size() > 0) {
			ArrayList<MerchantInfo> temp = new ArrayList<MerchantInfo>();
			temp.addAll(merchants);
			Collections.sort(temp, new DistanceComparator());
			range = "" + temp.get(0).distance + "";
			range = "最近距离: " + range + " m";
			temp.clear();
		}
		
		range = merchants.size() + "";
		range = "附近共" + merchants.size() + "个";
		
		// The shown line is the merchant count with its digits passed as the part to highlight in
		// the accent colour; an empty list shows a count of 0.
		statText.setText(DateUtils.highlightText(range, merchants.size() + "", 0xff00d1a7, 1.0f));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking, paired with the call in onPause.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// mLocClient is null when the activity is destroyed before startLocation has run, so it is
		// checked before stopping updates.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onDestroy();
	}
}
