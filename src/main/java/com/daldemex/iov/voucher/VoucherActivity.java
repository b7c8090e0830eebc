/*
 * Shows one coupon's detail. It reads a coupon batch id from the intent, sends a coupon-info
 * request with the current location, and fills the card, status image, validity text and shop list
 * from the CouponInfoResult handled in onReplyValidData. The coupon status chooses active or
 * expired card artwork. The coupon type chooses the background, the unit and which content view
 * shows. The first shop fills a fixed card in the layout; further shops are inflated into a panel
 * that onClick shows and hides. Shop rows pass taps to small listener classes, which call
 * dialPhone or open the shop detail screen.
 */
package com.daldemex.iov.voucher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.CouponInfoRequest;
import com.daldemex.iov.dataparse.datatype.CouponInfoResult;
import com.daldemex.iov.dataparse.datatype.CouponInfoResult.CouponInfoData;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.iov.vib.LocationProvider;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VoucherActivity extends BaseActivity  implements  OnClickListener {

	/**
	 * ACTION_CALL places the call directly instead of opening the dialer, which Android allows
	 * only with the CALL_PHONE permission. tel is appended to the "tel:" scheme unchanged.
	 */
	void dialPhone(String tel){
    	Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+tel));
    	startActivity(intent);
    }
	
	/**
	 * These views belong to the fixed main-shop card and are looked up only when a reply binds the
	 * first shop.
	 */
	private LinearLayout voucherCompanyLayout;
	private TextView voucherCompanyName;
	private TextView voucherRange;
	private TextView voucherAddress;
	private ImageView voucherCall;
	private RatingBar voucherRating;
	private LocationProvider locationHelper;
	private BDLocation location;
	
	private ImageView companyLogoView;
	private ImageView cardBgView;
	private ImageView exchangeStatusView;
	private TextView cardCompanyNameView;
	
	private TextView cardUsedTimeView;
	private TextView detailContentView;
	private TextView detailUsedView;
	
	private TextView usedInfoView;
	private TextView cardContentView;
	private TextView cardUnitView;
	private TextView usedTimeDescView;
	private TextView cardDescView;
	
	private TextView companiesTextView;
	private ListView companiesList;
    private CompanyItemAd companiesAdapter;
    private LinearLayout otherCompaniesToggle;
    private LinearLayout otherCompaniesLayout;
    
	private int pageNumber = 1;
    /**
     * Replaced by the reply's shop_list, which may be null. Index 0 is the main shop; indexes 1
     * and up are the extra shops.
     */
    private List<Company> companies = new ArrayList<Company>();
    /**
     * Mirrors whether the extra-shops panel is shown. It starts false, so the first tap on the
     * toggle opens the panel.
     */
    private boolean expanded = false;
    
    private CouponInfoData couponData ;
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;
    private double longitude = 0;
    private double latitude = 0;
    /**
     * -1 marks a missing "cb_id" extra, and initData then sends no request.
     */
    private int couponBatchId = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this must
		// precede setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.iov_gift_detail);
		super.onCreate(savedInstanceState);
		initData();
		// Logos are cached in memory and on disk, drawn with a 200-pixel corner radius, and
		// decoded as RGB_565, which uses two bytes per pixel and no alpha.
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200))
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		imageLoader = ImageLoader.getInstance();
		locationHelper = LocationProvider.getInstance();
		location = locationHelper.getLocation();
	}
	
	/**
	 * Sets up the shared title bar. The back image finishes the screen through BackClickListener,
	 * the inherited right image is made visible and starts sharing through
	 * TitleRightClickListener, and the title text is set.
	 */
	@Override
	public void initTitle() {
		ImageView left_img = (ImageView)findViewById(R.id.iov_top_title_left_img);
		left_img.setImageResource(R.drawable.iov_top_back_icon);
		left_img.setOnClickListener(new BackClickListener(this));
		iov_top_title_right_img = (ImageView)findViewById(R.id.iov_top_title_right_img);
		((TextView)findViewById(R.id.iov_top_title)).setText("详情");
		iov_top_title_right_img.setVisibility(View.VISIBLE);
		iov_top_title_right_img.setOnClickListener(new TitleRightClickListener(this));
	}
	
	 private void initData(){
			Intent intent = getIntent();
			couponBatchId = intent.getIntExtra("cb_id", -1);
			longitude = intent.getDoubleExtra("lon", 0.0);
			latitude = intent.getDoubleExtra("lat", 0.0);
			// The request's coordinates come from LocationProvider's current location, or 0.0, 0.0
			// when it has none. A missing id only shows a toast.
			if(couponBatchId != -1){
				locationHelper = LocationProvider.getInstance();
				location = locationHelper.getLocation();
				if(location != null){
					requestCouponInfo(couponBatchId,location.getLongitude(),location.getLatitude());
				}else{
					requestCouponInfo(couponBatchId,0.0,0.0);
				}
				
			}else{
				Toast.makeText(this, "无效卡票ID", 1000).show();
			}
	 }
	 
	 /**
	  * Shows the progress dialog and passes a request and an empty result to the shared
	  * ServerRequestManager, with this activity as the third ServerRequest argument.
	  * onReplyValidData picks the reply out by checking for a CouponInfoResult.
	  */
	 private void requestCouponInfo(int couponBatchId,double longitude,double latitude) {
			mProgressDialog.show();
			CouponInfoRequest couponInfoRequest = new CouponInfoRequest(couponBatchId,longitude,latitude);
			CouponInfoResult couponInfoResult = new CouponInfoResult();
			ServerRequest serverRequest = new ServerRequest(couponInfoRequest, couponInfoResult, this);
			ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
	}
	 
	/**
	 * onReplyValidData and onClick use these fields, so they must be looked up before either runs.
	 * The toggle sends its taps to this activity's onClick, which switches on the view id.
	 */
	@Override
	public void initViews() {
		findCardViews();
		companiesList = (ListView)findViewById(R.id.companys_list);
		otherCompaniesToggle = (LinearLayout)findViewById(R.id.other_companys_li);
		otherCompaniesToggle.setOnClickListener(this);
		otherCompaniesLayout = (LinearLayout)findViewById(R.id.othercompays);
	}
	
	/**
	 * Stores the coupon card's views in fields for the style and text methods below.
	 */
	private void findCardViews(){
		cardCompanyNameView = (TextView)findViewById(R.id.card_company_name);
		cardUsedTimeView = (TextView)findViewById(R.id.card_used_time);
		detailContentView = (TextView)findViewById(R.id.iov_detail_content);
		detailUsedView = (TextView)findViewById(R.id.iov_detail_used);
		
		usedInfoView = (TextView)findViewById(R.id.iov_used_info);
		cardContentView = (TextView)findViewById(R.id.card_content);
		cardUnitView = (TextView)findViewById(R.id.card_unit);
		companyLogoView = (ImageView)findViewById(R.id.iov_detail_company_logo);
		cardBgView = (ImageView)findViewById(R.id.card_type_bg);
		exchangeStatusView = (ImageView)findViewById(R.id.card_exchange);
		
		usedTimeDescView = (TextView)findViewById(R.id.card_used_time_desc);
		cardDescView = (TextView)findViewById(R.id.card_desc);
		companiesTextView =(TextView)findViewById(R.id.iov_companys_txt);
	}
	
	/**
	 * size counts only the extra shops. With three shops in total, the label shows 2.
	 */
	private void updateCompaniesCount(int size){
		companiesTextView.setText("查看全部"+size+"家商户");
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		super.onReplyValidData(result);
		// The base class sees every reply first; here only a CouponInfoResult is used.
		if(result instanceof CouponInfoResult){
			couponData = ((CouponInfoResult) result).data;
			// A null data block leaves every view as the layout set it.
			if(couponData != null){
				imageLoader.displayImage(couponData.shop_logo, companyLogoView, imageOptions);
				applyStatusIcon(couponData.coupon_status);
				usedTimeDescView.setText("使用期限："+couponData.use_start_time+"-"+couponData.use_end_time);
				cardDescView.setText(couponData.coupon_desc);
				// Statuses 0 and 1 get the exchange artwork; 2 and above get the expired artwork.
				// For example, status 3 goes to applyExpiredCouponStyle, and a negative status
				// goes to the active style.
				if(couponData.coupon_status < 2 ){
					applyCouponTypeStyle(couponData.coupon_type,couponData);
					bindCouponTexts(couponData);
				}else{
					applyExpiredCouponStyle(couponData.coupon_type,couponData);
					bindExpiredCouponTexts(couponData);
				}
				
				// The field is replaced so that addOtherCompanies, which reads it, sees the
				// reply's list.
				companies = couponData.shop_list;
				if(companies != null && companies.size()>=1){
					bindMainCompany(companies.get(0));
				}
				// With three shops, shop 0 fills the card, the label counts 2, and shops 1 and 2
				// go into the panel. A null list, an empty list or a single shop hides the toggle.
				if(companies != null && companies.size()>1){
					updateCompaniesCount(companies.size()-1);
					addOtherCompanies();
				}else{
					otherCompaniesToggle.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Fills the card already in the detail layout rather than inflating a row. star must be
	 * numeric text, since Float.parseFloat throws otherwise. The call icon dials the shop and the
	 * card body opens its detail screen.
	 */
	private void bindMainCompany(Company company){
		voucherCompanyLayout = (LinearLayout)findViewById(R.id.company_voucher);
		voucherCompanyName = (TextView)findViewById(R.id.company_name);	
		voucherRange = (TextView)findViewById(R.id.range);		
		voucherAddress = (TextView)findViewById(R.id.address);		
		voucherCall = (ImageView)findViewById(R.id.company_call);		
		voucherRating =(RatingBar)findViewById(R.id.company_rating);			
		voucherCompanyName.setText(company.shop_name);		
		voucherRange.setText("距离："+company.distance);		
		voucherRating.setRating(Float.parseFloat(company.star));
		voucherAddress.setText(company.shop_address);
		voucherCall.setOnClickListener(new CompanyCallClickListener(this,company));			
		voucherCompanyLayout.setOnClickListener(new CompanyDetailClickListener(this,company));
	}
	
	/**
	 * Sets the card title to the coupon name and the validity as start-end. A null argument
	 * changes nothing.
	 */
	private void bindCouponTexts(CouponInfoData couponInfoData){
		if(couponInfoData != null){
			cardCompanyNameView.setText(couponInfoData.coupon_name);
			cardUsedTimeView.setText("使用期限："+couponInfoData.use_start_time+"-"+couponInfoData.use_end_time);
		}
	}
	
	/**
	 * Sets the name and validity texts on an expired card. A null argument changes nothing.
	 */
	private void bindExpiredCouponTexts(CouponInfoData couponInfoData){
		if(couponInfoData != null){
			cardCompanyNameView.setText(couponInfoData.coupon_name);
			cardUsedTimeView.setText("使用期限："+couponInfoData.use_start_time+"-"+couponInfoData.use_end_time);
		}
	}
	
	/**
	 * Types 0 and 1 show coupon_info in the large content view with the unit 折 or 元. Type 2 hides
	 * both and shows coupon_info in detailContentView. Each of the three types writes the coupon
	 * number in its own colour. Any other type matches no case and leaves the card as laid out.
	 */
	private void applyCouponTypeStyle(int couponType,CouponInfoData couponInfoData){
		switch(couponType){
		case CouponType.TYPE_DISCOUNT:
				cardBgView.setImageResource(R.drawable.iov_exchange_zhe);
				cardUnitView.setText("折");
				usedInfoView.setTextColor(getResources().getColor(R.color.card_info_zhe));
				cardContentView.setText(couponInfoData.coupon_info);
				usedInfoView.setText(" 卡券号："+couponInfoData.coupon_sn);
			break;
		case CouponType.TYPE_CASH:
			cardBgView.setImageResource(R.drawable.iov_exchange_dai);
			cardUnitView.setText("元");
			usedInfoView.setTextColor(getResources().getColor(R.color.card_info_dai));
			cardContentView.setText(couponInfoData.coupon_info);
			usedInfoView.setText(" 卡券号："+couponInfoData.coupon_sn);
			break;
			
		case CouponType.TYPE_FAVOUR:
			cardBgView.setImageResource(R.drawable.iov_exchange_hui);
			usedInfoView.setTextColor(getResources().getColor(R.color.card_info_hui));
			detailContentView.setVisibility(View.VISIBLE);
			cardContentView.setVisibility(View.GONE);
			cardUnitView.setVisibility(View.GONE);
			detailContentView.setText(couponInfoData.coupon_info);
			usedInfoView.setText(" 卡券号："+couponInfoData.coupon_sn );
			break;
		}
	}
	
	/**
	 * Matches applyCouponTypeStyle case by case. Only the background images differ, using the
	 * expire-detail drawables.
	 */
	private void applyExpiredCouponStyle(int couponType,CouponInfoData couponInfoData){
		switch(couponType){
		case CouponType.TYPE_DISCOUNT:
				cardBgView.setImageResource(R.drawable.iov_expire_zhe_detail);
				cardUnitView.setText("折");
				usedInfoView.setTextColor(getResources().getColor(R.color.card_info_zhe));
				cardContentView.setText(couponInfoData.coupon_info);
				usedInfoView.setText(" 卡券号："+couponInfoData.coupon_sn );
			break;
		case CouponType.TYPE_CASH:
			cardBgView.setImageResource(R.drawable.iov_expire_dai_detail);
			cardUnitView.setText("元");
			usedInfoView.setTextColor(getResources().getColor(R.color.card_info_dai));
			cardContentView.setText(couponInfoData.coupon_info);
			usedInfoView.setText(" 卡券号："+couponInfoData.coupon_sn);
			break;
			
		case CouponType.TYPE_FAVOUR:
			cardBgView.setImageResource(R.drawable.iov_expire_hui_detail);
			usedInfoView.setTextColor(getResources().getColor(R.color.card_info_hui));
			detailContentView.setVisibility(View.VISIBLE);
			cardContentView.setVisibility(View.GONE);
			cardUnitView.setVisibility(View.GONE);
			detailContentView.setText(couponInfoData.coupon_info);
			usedInfoView.setText(" 卡券号："+couponInfoData.coupon_sn);
			break;
		}
	}
	
	/**
	 * Status 0 shows the unused image, 1 the expire image, 2 the used image and 3 the expired
	 * image. Any other value leaves the image the layout set.
	 */
	private void applyStatusIcon(int couponStatus){
		switch(couponStatus){
		case 0:
			exchangeStatusView.setImageResource(R.drawable.iov_unused_detail);
			break;
			
		case 2:
			exchangeStatusView.setImageResource(R.drawable.iov_used_detail);
			break;
		
		case 3:
			exchangeStatusView.setImageResource(R.drawable.iov_expired_detail);
			break;
			
		case 1:
			exchangeStatusView.setImageResource(R.drawable.iov_expire_detail);
			break;
		}
	}
	
	
	/**
	 * Inflates one company_item row per shop, skipping index 0 because it is already on the main
	 * card. Null entries are skipped too. Each row's call icon and body get listeners bound to
	 * that shop, and the row is appended to otherCompaniesLayout.
	 */
	private void addOtherCompanies(){
		LayoutInflater inflater;
		LinearLayout otherCompanyLayout;  
	    TextView nameView;  
	    TextView rangeView;  
	    TextView addressView;  
	    ImageView callView;  
	    RatingBar ratingView;
	    ViewGroup.LayoutParams layoutParams;
		inflater = LayoutInflater.from(this);
		// Starting at 1 means a one-shop list adds nothing.
		for(int i = 1;i < companies.size();i++){
			Company company = companies.get(i);  
	        if(company != null){
	        	layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	        	// A null root gives the inflated row no parent layout params, so explicit
	        	// MATCH_PARENT by WRAP_CONTENT params are passed to addView instead.
	        	otherCompanyLayout =(LinearLayout) inflater.inflate(R.layout.company_item, null);
	        	nameView = (TextView)otherCompanyLayout.findViewById(R.id.company_name);  
	    		rangeView = (TextView)otherCompanyLayout.findViewById(R.id.range);  
	    		addressView = (TextView)otherCompanyLayout.findViewById(R.id.address);  
	    		callView = (ImageView)otherCompanyLayout.findViewById(R.id.company_call);  
	    		ratingView =(RatingBar)otherCompanyLayout.findViewById(R.id.company_rating);
	    		 
	    		nameView.setText(company.shop_name); 
	    		rangeView.setText("距离："+company.distance); 
	    		ratingView.setRating(Float.parseFloat(company.star));
	    		addressView.setText(company.shop_address); 
	    		
	    		callView.setOnClickListener(new CompanyListCallClickListener(this,company));
	    		
	    		otherCompanyLayout.setOnClickListener(new CompanyListDetailClickListener(this,company));
	    		
	    		otherCompaniesLayout.addView(otherCompanyLayout, layoutParams);
	        }
		}
	}
	/**
	 * Only the toggle row is handled; any other id falls to the empty default.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.other_companys_li:
			// Collapsing hides the panel with GONE so it takes no space, and points the arrow
			// down. Expanding shows it and points the arrow up.
			if(expanded){
				expanded = false;
				otherCompaniesLayout.setVisibility(View.INVISIBLE);
				otherCompaniesLayout.setVisibility(View.GONE);
				
				companiesTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.iov_company_down), null);
			}else{
				expanded = true;
				
				otherCompaniesLayout.setVisibility(View.VISIBLE);
				companiesTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.iov_company_up), null);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reports the resume to the analytics agent. It is paired with onPause so each visit's start
	 * and end are seen.
	 */
	@Override
	public void onResume() {
		super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	/**
	 * Reports the pause to the analytics agent, closing what onResume opened.
	 */
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
