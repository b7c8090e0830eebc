/*
 * Shows one merchant's details: a header of name, rating, address, distance, hours and phone,
 * coupon lists, and a paged list of comments. With a shop_id extra, onCreate first queries the
 * merchant record from the server; otherwise it reads a parcelled record and data_type from the
 * extras, builds the views, fills the header and requests coupons and the first comment page.
 * Comment replies come back to this activity's RequestCallback methods, while coupon and
 * merchant-info replies go to separate callback objects that receive this activity. page,
 * commentsCount and comments hold the paging state between requests and replies.
 */
package com.daldemex.iov.findings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.MerchantCouponQueryRequest;
import com.daldemex.iov.dataparse.datatype.MerchantCouponQueryRequestResult;
import com.daldemex.iov.dataparse.datatype.MerchantInfoQueryRequest;
import com.daldemex.iov.dataparse.datatype.MerchantInfoQueryRequestResult;
import com.daldemex.iov.dataparse.datatype.ParkCommentsQueryRequest;
import com.daldemex.iov.dataparse.datatype.ParkCommentsQueryRequestResult;
import com.daldemex.iov.dataparse.datatype.ParkWashingQueryRequestResult;
import com.daldemex.iov.editshare.BitmapRounder;
import com.daldemex.iov.usersettings.CustomProgressDialog;
import com.daldemex.iov.vehiclenavigation.VehiclenavigationActivity;
import com.daldemex.iov.vib.LocationProvider;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FindingCommonItemDetailActivity extends Activity implements
		RequestCallback {
	/**
	 * Comments asked for per request; with 23 comments in total, pages 1 and 2 bring 10 each and
	 * page 3 brings the last 3.
	 */
	private final static int PAGE_SIZE = 10;
	private final static String LOG_TAG = "MerchantDetail";

	// common item field
	private TextView commentEdit;
	TextView loadMoreTip;
	/**
	 * Total comment count, taken from the first item of the first non-empty reply and then kept;
	 * onReplyValidData compares it with comments.size() to decide whether the load-more footer
	 * shows. reloadComments does not reset it.
	 */
	private int commentsCount;
	/**
	 * Next page to request; reloadComments sets it to 1 and each non-empty comment reply adds one.
	 */
	int page;
	private RefreshLayout refreshLayout;
	// title
	private RelativeLayout titleLayout;
	private ImageButton backButton;
	private TextView titleText;
	// header view
	RelativeLayout headerView;
	/**
	 * Widgets inside the inflated list header; the empty-state set below uses the same ids inside
	 * emptyHeaderView, and bindMerchantInfo fills both.
	 */
	private TextView headerNameText;
	ListView headerCouponList;
	private ImageView headerStarImage;
	private TextView headerIntroText;
	ImageView headerBgImage;
	private TextView headerDistanceText;
	private ImageView headerPhoneButton;
	private View headerSplit;
	private TextView headerOfficeHoursText;
	// empty view
	RelativeLayout emptyHeaderView;
	private TextView emptyNameText;
	ListView emptyCouponList;
	private ImageView emptyStarImage;
	ImageView emptyBgImage;
	private TextView emptyIntroText;
	private TextView emptyDistanceText;
	private ImageView emptyPhoneButton;
	private View emptySplit;
	private TextView emptyOfficeHoursText;
	// content list
	private ListView dataList;
	MerchantCouponAdapter couponAdapter;
	private PartingDetailPoiAdapter commentAdapter;
	private View splitView;
	/**
	 * -1, the default when the extra is absent, selects the parcelled-record path; any value from
	 * 0 up selects the server query path.
	 */
	private int shopId;

	// coupon
	private LocationProvider locationHelper;
	private BDLocation currentLocation;

	/**
	 * Coordinates startmap sends on the shop_id path; this class reads them but does not assign
	 * them.
	 */
	String baiduLat;
	String baiduLon;

	/**
	 * Shared progress indicator: requestMerchantInfo creates a CustomProgressDialog only if none
	 * exists, and initViews replaces it with a plain ProgressDialog that the coupon and comment
	 * requests show.
	 */
	ProgressDialog progressDialog;
	/**
	 * Merchant category from the extras; 0 to 5 choose the default header picture in initViews,
	 * and it is also passed to the comment adapter.
	 */
	int dataType;

	ParkWashingQueryRequestResult.MerchantInfo merchantInfo;

	/**
	 * Cleared and appended in place, each change followed by notifyDataSetChanged on
	 * commentAdapter.
	 */
	private ArrayList<ParkCommentsQueryRequestResult.Comment> comments = new ArrayList<ParkCommentsQueryRequestResult.Comment>();
	/**
	 * Cleared by startmap on a tap, so further taps start no more navigation screens until it is
	 * true again.
	 */
	boolean canStartMap = true;
	/**
	 * Holds 1, the same value as the request code onActivityResult reacts to.
	 */
	private final int defaultMode = 0x00000001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parking_detail);

		locationHelper = LocationProvider.getInstance();

		Bundle bundle = getIntent().getExtras();
		shopId = bundle.getInt("shop_id", -1);
		// The shop_id path only starts the merchant query here; the views, header and list
		// requests are set up only on the parcelled path.
		if (shopId > -1) {
			requestMerchantInfo();
		} else {
			// 获取Bundle数据
			merchantInfo = bundle.getParcelable("data");
			dataType = bundle.getInt("data_type");

			initViews();

			bindMerchantInfo();
			requestCoupons();
			reloadComments();
		}
	}

	private void unlockMapClick() {
		// The Handler uses the calling thread's looper; the runnable gets this activity and runs 6
		// × 1000 = 6000 ms later.
		new Handler().postDelayed(new EnableFlagRunnable(this),
				6 * DateUtils.SECOND_IN_MILLIS);
	}

	public void startmap(View v) {

		if (canStartMap) {
			canStartMap = false;

			unlockMapClick();
			Intent intent = new Intent(this, VehiclenavigationActivity.class);
			Bundle bundle = new Bundle();
			// On the shop_id path the coordinates come from the baiduLat/baiduLon fields,
			// otherwise from the record's baidu_lat/baidu_lon; name and address come from
			// merchantInfo in both cases.
			if (shopId > -1) {
				bundle.putString("name", merchantInfo.name);
				bundle.putString("address", merchantInfo.address);
				bundle.putString("baidu_lat", baiduLat);
				bundle.putString("baidu_lon", baiduLon);
			} else {
				bundle.putString("name", merchantInfo.name);
				bundle.putString("address", merchantInfo.address);
				bundle.putString("baidu_lat", merchantInfo.baidu_lat);
				bundle.putString("baidu_lon", merchantInfo.baidu_lon);
			}

			intent.putExtras(bundle);

			startActivity(intent);

		}
	}

	private void requestMerchantInfo() {
		// On the shop_id path initViews has not run yet, so this creates the first dialog.
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(this);
		}
		progressDialog.show();

		// Sends shopId with the current longitude and latitude; the reply goes to
		// MerchantInfoCallback, not to onReplyValidData.
		BDLocation location = LocationProvider.getInstance().getLocation();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		MerchantInfoQueryRequest reuseRequest = new MerchantInfoQueryRequest(
				loginInfo.getToken().access_token, "YOUR_APP_KEY", "find",
				"getShopInfo", DeviceInfo.get(), shopId, location.getLongitude(),
				location.getLatitude());
		MerchantInfoQueryRequestResult reuseResult = new MerchantInfoQueryRequestResult();
		ServerRequest request = new ServerRequest(reuseRequest, reuseResult,
				new MerchantInfoCallback(this));
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), request);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to the Umeng analytics agent, paired with the call in onPause.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	final void initViews() {
		commentEdit = (TextView) findViewById(R.id.parking_comment_edit);
		commentEdit.setVisibility(View.VISIBLE);

		splitView = findViewById(R.id.split_view2);
		splitView.setVisibility(View.VISIBLE);

		// Inflated with no parent so it can be added to the list as a footer; it starts hidden by
		// reloadComments.
		loadMoreTip = (TextView) LayoutInflater.from(this).inflate(
				R.layout.loading_more_tip, null);

		titleLayout = (RelativeLayout) findViewById(R.id.parking_title);
		titleLayout.setVisibility(View.VISIBLE);

		refreshLayout = (RefreshLayout) findViewById(R.id.id_swipe_ly);
		refreshLayout.setOnLoadListener(new AutoRefreshListener(this));
		refreshLayout.setOnRefreshListener(new EmptyRefreshListener(this));

		// header view
		headerView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.parking_detail_head, null);
		emptyHeaderView = (RelativeLayout) findViewById(R.id.parking_detail_head_empty);

		backButton = (ImageButton) findViewById(R.id.parking_title_back);
		backButton.setOnClickListener(new FindingDetailFinishListener(this));

		titleText = (TextView) findViewById(R.id.parking_title_text);
		// The title shows the record's type string.
		titleText.setText(merchantInfo.type);

		headerNameText = (TextView) headerView
				.findViewById(R.id.parking_info_src_poi);
		emptyNameText = (TextView) emptyHeaderView
				.findViewById(R.id.parking_info_src_poi);
		headerCouponList = (ListView) headerView
				.findViewById(R.id.merchant_coupon_list);
		// Each coupon list has its own click listener holding this activity; openCouponDetail
		// takes a position in couponAdapter's coupons.
		headerCouponList
				.setOnItemClickListener(new FindingDetailFirstItemClickListener(this));
		emptyCouponList = (ListView) emptyHeaderView
				.findViewById(R.id.merchant_coupon_list);
		emptyCouponList
				.setOnItemClickListener(new FindingDetailSecondItemClickListener(this));
		headerStarImage = (ImageView) headerView
				.findViewById(R.id.parking_info_src_starlevel);
		emptyStarImage = (ImageView) emptyHeaderView
				.findViewById(R.id.parking_info_src_starlevel);
		headerIntroText = (TextView) headerView
				.findViewById(R.id.parking_breaf_intro_poi);

		headerDistanceText = (TextView) headerView
				.findViewById(R.id.parking_breaf_intro_dis);
		headerPhoneButton = (ImageView) headerView
				.findViewById(R.id.parking_breaf_intro_tel);
		headerSplit = headerView.findViewById(R.id.parking_breaf_intro_split);
		headerPhoneButton
				.setOnClickListener(new FindingDetailPhoneDialogListener(this));
		headerOfficeHoursText = (TextView) headerView
				.findViewById(R.id.parking_breaf_intro_officehour);

		emptyIntroText = (TextView) emptyHeaderView
				.findViewById(R.id.parking_breaf_intro_poi);
		emptyDistanceText = (TextView) emptyHeaderView
				.findViewById(R.id.parking_breaf_intro_dis);
		emptyPhoneButton = (ImageView) emptyHeaderView
				.findViewById(R.id.parking_breaf_intro_tel);
		emptySplit = emptyHeaderView.findViewById(R.id.parking_breaf_intro_split);
		emptyPhoneButton
				.setOnClickListener(new FindingDetailPhoneDialogOpener(this));
		emptyOfficeHoursText = (TextView) emptyHeaderView
				.findViewById(R.id.parking_breaf_intro_officehour);

		dataList = (ListView) findViewById(R.id.parking_data_list);
		// Header and footer are added before setAdapter, which older Android ListView versions
		// require; passing false keeps them from being selectable as items.
		dataList.addHeaderView(headerView, null, false);
		RelativeLayout emptyLayout = (RelativeLayout) findViewById(R.id.parking_data_list_empty);
		// A ListView with headers wraps the adapter, and the wrapper counts as empty when the
		// comment adapter is empty, so this layout shows while there are no comments despite
		// header and footer.
		dataList.setEmptyView(emptyLayout);
		dataList.addFooterView(loadMoreTip, null, false);

		commentAdapter = new PartingDetailPoiAdapter(this, comments, dataType);
		dataList.setAdapter(commentAdapter);

		headerBgImage = (ImageView) headerView
				.findViewById(R.id.merchant_info_bg);
		emptyBgImage = (ImageView) emptyHeaderView
				.findViewById(R.id.merchant_info_bg);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Cached in memory and on disk; RGB_565 uses 2 bytes per pixel instead of 4 and has no
		// alpha.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// dataType picks the default picture; any value outside 0 to 5 leaves resId at 0.
		int resId = 0;
		switch (dataType) {
		case 0:
			resId = R.drawable.merchant_parking_info;
			break;
		case 1:
			resId = R.drawable.merchant_oiladd_info;
			break;
		case 2:
			resId = R.drawable.merchant_washing_info;
			break;
		case 3:
			resId = R.drawable.merchant_service_info;
			break;
		case 4:
			resId = R.drawable.merchant_catering_info;
			break;
		case 5:
			resId = R.drawable.merchant_recreation_info;
			break;
		default:
			break;
		}
		// Both pictures get the rounded default first; only headerBgImage is then replaced by the
		// downloaded info_pic, so the empty-state picture keeps the default.
		BitmapRounder.setRoundedBitmap(headerBgImage,
				BitmapFactory.decodeResource(getResources(), resId));
		BitmapRounder.setRoundedBitmap(emptyBgImage,
				BitmapFactory.decodeResource(getResources(), resId));
		// A null or whitespace-only URL skips the download.
		if (merchantInfo.info_pic != null
				&& !"".equals(merchantInfo.info_pic.trim())) {
			imageLoader.displayImage(merchantInfo.info_pic, headerBgImage, options,
					new DetailImageLoadingListener(this));
		}

		commentEdit = (TextView) findViewById(R.id.parking_comment_edit);
		commentEdit.setOnClickListener(new AddCommentClickListener(this));

		// Replaces any dialog from requestMerchantInfo; the later show and dismiss calls use this
		// one.
		progressDialog = new ProgressDialog(this);
		Log.e("xx", Thread.currentThread().getName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 with RESULT_OK reloads comments from page 1; any other code or result
		// leaves the list unchanged.
		case 0x00000001:
			if (resultCode == RESULT_OK) {
				reloadComments();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Resets paging before asking again: page back to 1, footer hidden and rows cleared from the
	 * adapter, so old comments vanish before the reply arrives.
	 */
	void reloadComments() {
		page = 1;
		loadMoreTip.setVisibility(View.GONE);
		comments.clear();
		commentAdapter.notifyDataSetChanged();
		requestComments(page);
	}

	final void openCouponDetail(int position) {
		// The location is read fresh on each tap; coupon_id is a string parsed to int, so
		// non-numeric text throws NumberFormatException.
		currentLocation = locationHelper.getLocation();
		MerchantCouponQueryRequestResult.CouponDetail curData = couponAdapter
				.getCoupons().get(position);
		Intent intent = new Intent();
		intent.setClass(FindingCommonItemDetailActivity.this,
				CouponMerchantActivity.class);
		intent.putExtra("cid", Integer.parseInt(curData.coupon_id));
		intent.putExtra("lng", currentLocation.getLongitude());
		intent.putExtra("lat", currentLocation.getLatitude());

		startActivity(intent);
	}

	/**
	 * Writes the same values into the header set and the empty-state set, so the merchant shows
	 * whether or not comments exist.
	 */
	final void bindMerchantInfo() {
		headerNameText.setText(merchantInfo.name);
		// The rating is floored to a whole number for the icon: "4.7" becomes 4.0, cast to 4,
		// passed to getCostIconRes; null or blank hides the star, and non-numeric text makes
		// parseFloat throw.
		if (merchantInfo.overall_rating != null && !merchantInfo.overall_rating.trim().equals("") ) {
			int rate = (int) Math
					.floor(Float.parseFloat(merchantInfo.overall_rating.trim()));
			headerStarImage.setBackgroundResource(ParkingCostIcons
					.getCostIconRes(rate));
		} else {
			headerStarImage.setVisibility(View.GONE);
		}

		headerIntroText.setText(merchantInfo.address);
		headerDistanceText.setText("距离：" + merchantInfo.distance_text);
		// A null shop_hours shows the label with nothing after it.
		headerOfficeHoursText.setText("营业时间:  "
				+ (merchantInfo.shop_hours != null ? merchantInfo.shop_hours
						: ""));
		// INVISIBLE instead of GONE, so the button keeps its space when there is no telephone.
		headerPhoneButton
				.setVisibility(merchantInfo.telephone != null ? View.VISIBLE
						: View.INVISIBLE);

		emptyNameText.setText(merchantInfo.name);
		if (merchantInfo.overall_rating != null && !merchantInfo.overall_rating.trim().equals("") ) {
			int rate = (int) Math
					.floor(Float.parseFloat(merchantInfo.overall_rating.trim()));
			emptyStarImage.setBackgroundResource(ParkingCostIcons
					.getCostIconRes(rate));
		} else {
			emptyStarImage.setVisibility(View.GONE);
		}

		emptyIntroText.setText(merchantInfo.address);
		emptyDistanceText.setText("距离：" + merchantInfo.distance_text);
		emptyOfficeHoursText.setText("营业时间:  "
				+ (merchantInfo.shop_hours != null ? merchantInfo.shop_hours
						: ""));
		emptyPhoneButton
				.setVisibility(merchantInfo.telephone != null ? View.VISIBLE
						: View.INVISIBLE);
		// The empty set also hides its split line with the phone button.
		emptySplit
				.setVisibility(merchantInfo.telephone != null ? View.VISIBLE
						: View.INVISIBLE);
	}

	/**
	 * Asks for one page of PAGE_SIZE comments for merchantInfo.uid; the reply comes to this
	 * activity's RequestCallback methods.
	 */
	final void requestComments(int page) {
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		ParkCommentsQueryRequest commentReq = new ParkCommentsQueryRequest(
				loginInfo.getToken().access_token, "YOUR_APP_KEY", "find",
				"getComment", DeviceInfo.get(), merchantInfo.uid, page, PAGE_SIZE);
		ParkCommentsQueryRequestResult commentResult = new ParkCommentsQueryRequestResult();
		ServerRequest request = new ServerRequest(commentReq, commentResult,
				this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), request);
	}

	/**
	 * Coupons are fetched in one unpaged request by uid; the reply goes to MerchantCouponCallback.
	 */
	final void requestCoupons() {
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		MerchantCouponQueryRequest couponReq = new MerchantCouponQueryRequest(
				loginInfo.getToken().access_token, "YOUR_APP_KEY", "find",
				"getCoupon", DeviceInfo.get(), merchantInfo.uid);
		MerchantCouponQueryRequestResult couponResult = new MerchantCouponQueryRequestResult();
		ServerRequest request = new ServerRequest(couponReq, couponResult,
				new MerchantCouponCallback(this));
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), request);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		// Stops the loading state and dialog first. The cast holds because in this class only
		// requestComments registers this activity as the callback.
		refreshLayout.setLoading(false);
		progressDialog.dismiss();
		ParkCommentsQueryRequestResult commentResult = (ParkCommentsQueryRequestResult) result;
		// An empty reply means no more pages: the footer is hidden and page is not advanced.
		if (commentResult.data == null || commentResult.data.isEmpty()) {
			loadMoreTip.setVisibility(View.GONE);
			Log.w(LOG_TAG, "No more data !");
		} else {
			
			if(commentsCount == 0){
				commentsCount = commentResult.data.get(0).comments_count;
			}
			
			comments.addAll(commentResult.data);
			Log.w(LOG_TAG,
					"comment data size: " + comments.size() + " total:"
							+ commentResult.data.get(0).comments_count
							+ " ,page:" + page);
			commentAdapter.notifyDataSetChanged();
			// Exact equality: with 23 in total, sizes 10 and 20 show the footer and 23 hides it.
			if (commentsCount == comments.size()) {
				loadMoreTip.setVisibility(View.GONE);
			} else {
				loadMoreTip.setVisibility(View.VISIBLE);
			}
			// Advances only after a non-empty reply, so the next request asks for the following
			// page.
			page++;
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		// Failures only reset the dialog and loading state; comments and page stay, so a retry
		// asks for the same page.
		progressDialog.dismiss();
		refreshLayout.setLoading(false);
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed f) {
		progressDialog.dismiss();
		refreshLayout.setLoading(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the Umeng analytics agent, matching onResume.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
