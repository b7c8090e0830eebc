/*
 * Shows a coupon's details and the merchants that accept it, and lets the user exchange it.
 * onCreate reads the coupon id and a longitude and latitude from the intent, wires up the views,
 * then requests the coupon detail with the login token. The reply goes to a callback object that
 * holds this activity, and bindData fills in the header and the merchant list from a result.
 * exchangeCoupon sends a separate exchange request for the same coupon id with its own callback.
 * Both requests show the progress dialog first and go through the shared request manager with the
 * application context.
 */
package com.daldemex.iov.findings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.daldemex.commoncomponent.cache.BitmapLruCache;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.CouponExchangeQueryRequest;
import com.daldemex.iov.dataparse.datatype.CouponExchangeQueryRequestResult;
import com.daldemex.iov.dataparse.datatype.CouponMerchantQueryRequest;
import com.daldemex.iov.dataparse.datatype.CouponMerchantQueryRequestResult;
import com.daldemex.iov.usersettings.CustomProgressDialog;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

public class CouponMerchantActivity extends Activity {
	CouponMerchantQueryRequestResult couponResult;
	private TextView contentView;
	private TextView useLimitView;
	private TextView useRuleView;
	private TextView lifeTimeView;
	private TextView exchangeNumView;
	private TextView useDescView;
	private TextView titleView;
	Button exchangeButton;
	CustomProgressDialog progressDialog;
	private RelativeLayout typeLayout;
	private ImageButton backButton;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private NetworkImageView merchantIcon;
	private int couponId;
	private double lng;
	private double lat;
	private ListView merchantList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras default to 0, so a caller that omits them sends coupon id 0 and
		// coordinates 0,0.
		couponId = getIntent().getIntExtra("cid", 0);
		lng = getIntent().getDoubleExtra("lng", 0);
		lat = getIntent().getDoubleExtra("lat", 0);
		setContentView(R.layout.merchant_coupon_detail);
		initViews();
		// This must run after initViews, because it shows progressDialog, which initViews creates.
		loadCouponDetail();
	}

	private void initViews() {
		// This screen builds its own image cache on the shared Volley queue, used only for the
		// merchant icon.
		requestQueue = CouponMerchantAdapter.getSharedRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
		backButton = (ImageButton) findViewById(R.id.merchant_coupon_back);
		backButton.setOnClickListener(new CouponMerchantBackClickListener(this));
		progressDialog = new CustomProgressDialog(this);
		typeLayout = (RelativeLayout) findViewById(R.id.coupon_type);
		titleView = (TextView) findViewById(R.id.coupon_title);
		lifeTimeView = (TextView) findViewById(R.id.coupon_life_time);
		exchangeNumView = (TextView) findViewById(R.id.coupon_exchange_num);
		contentView = (TextView) findViewById(R.id.coupon_content);
		exchangeButton = (Button) findViewById(R.id.coupon_exchange);
		exchangeButton.setOnClickListener(new CouponExchangeClickListener(this));
		useRuleView = (TextView) findViewById(R.id.coupon_use_rule);
		merchantList = (ListView) findViewById(R.id.merchant_list);
		merchantList.setOnItemClickListener(new CouponMerchantItemClickListener(
				this));
		useLimitView = (TextView) findViewById(R.id.coupon_use_limit);
		useDescView = (TextView) findViewById(R.id.coupon_use_desc);
		merchantIcon = (NetworkImageView) findViewById(R.id.coupon_merchant_icon);
	}

	/**
	 * Stores the result and hands its shop list to a new adapter by reference, so that list backs
	 * the merchant rows.
	 */
	final void bindData(CouponMerchantQueryRequestResult result) {
		this.couponResult = result;
		CouponMerchantAdapter adapter = new CouponMerchantAdapter(this,
				result.data.shop_list);
		merchantList.setAdapter(adapter);
		// The default and error images are the same drawable, so a logo that is missing, still
		// loading or failed to load all look alike.
		merchantIcon.setDefaultImageResId(R.drawable.merchant_icon);
		merchantIcon.setErrorImageResId(R.drawable.merchant_icon);
		// The trim check skips the network load when the logo is empty or only spaces. shop_logo
		// must not be null here, or trim() throws.
		if (!"".equals(result.data.shop_logo.trim())) {
			merchantIcon.setImageUrl(result.data.shop_logo, imageLoader);
		}

		titleView.setText(result.data.coupon_name);
		lifeTimeView.setText("使用期限: " + result.data.use_start_time + " - " + result.data.use_end_time);
		useLimitView.setText("使用期限: " + result.data.use_start_time + " - " + result.data.use_end_time);
		// For example, an exchange_count of 12 shows "已有 12 人兑换".
		exchangeNumView.setText("已有 " + result.data.exchange_count + " 人兑换");
		useRuleView.setText("兑换规则: 花费" + result.data.need_integral);
		useDescView.setText(result.data.coupon_desc);
		// coupon_type picks the card background and the text format. Type 0 is a discount shown
		// with a 折 suffix, so 8 becomes 8折. Type 1 is cash, so 20 becomes ¥20元. Type 2 shows the
		// raw text with a gift icon on the left. Clearing the compound drawables in types 0 and 1
		// removes any gift icon left by an earlier bind. Any other value leaves the views as
		// inflated.
		if (result.data.coupon_type == 0) {
			typeLayout.setBackgroundResource(R.drawable.discount_coupon_bg);
			contentView.setCompoundDrawables(null, null, null, null);
			contentView.setText(result.data.coupon_info + "折");
		} else if (result.data.coupon_type == 1) {
			typeLayout.setBackgroundResource(R.drawable.cash_oupon_bg);
			contentView.setCompoundDrawables(null, null, null, null);
			contentView.setText("¥" + result.data.coupon_info + "元");
		} else if (result.data.coupon_type == 2) {
			typeLayout.setBackgroundResource(R.drawable.preferential_coupon_bg);
			contentView.setText(result.data.coupon_info);
			// WithIntrinsicBounds sizes the drawable from its own dimensions; plain
			// setCompoundDrawables would need its bounds set first.
			contentView.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.coupon_gift), null, null, null);
		}
	}

	/**
	 * Uses couponId from the intent rather than the loaded result, so this does not depend on the
	 * detail having arrived.
	 */
	final void exchangeCoupon() {
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		CouponExchangeQueryRequest request = new CouponExchangeQueryRequest(
				loginInfo.getToken().access_token,
				"YOUR_APP_ID", "find",
				"exchangeCoupon", DeviceInfo.get(), couponId);
		CouponExchangeQueryRequestResult result = new CouponExchangeQueryRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result,
				new CouponExchangeCallback(this));
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), serverRequest);
	}

	private void loadCouponDetail() {
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		// The detail query sends the coordinates from the intent along with the coupon id, under
		// different module and action strings from the exchange request.
		CouponMerchantQueryRequest request = new CouponMerchantQueryRequest(
				loginInfo.getToken().access_token,
				"YOUR_APP_ID", "mine",
				"shopcoupon_info", DeviceInfo.get(),
				couponId, lng, lat);
		CouponMerchantQueryRequestResult result = new CouponMerchantQueryRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result,
				new CouponMerchantQueryCallback(this));
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), serverRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
