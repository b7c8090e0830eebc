/*
 * Home screen of the finding section: category buttons and a changeable banner sit in a header
 * above a list of ads. onCreate builds the views and requests two ad lists, "find_top" and
 * "find_bottom", each answered through its own callback object holding this activity. The listener
 * and callback objects all receive this activity, and the package-private methods here open
 * category lists, web pages and a coming-soon toast, query maintenance settings and open orders,
 * and report ad clicks. adItems starts empty and is handed to AdAdapter together with adList.
 */
package com.daldemex.iov.findings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.AdClickRequest;
import com.daldemex.iov.dataparse.datatype.AdListRequest;
import com.daldemex.iov.dataparse.datatype.AdListRequestResult;
import com.daldemex.iov.dataparse.datatype.GetMaintainSettingRequest;
import com.daldemex.iov.dataparse.datatype.GetMaintainSettingRequestResult;
import com.daldemex.iov.dataparse.datatype.GetProcessingOrderRequest;
import com.daldemex.iov.dataparse.datatype.GetProcessingOrderRequestResult;
import com.daldemex.iov.usersettings.CustomProgressDialog;
import com.daldemex.iov.webview.WebViewActivity;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.List;

public class FindingMainActivity extends Activity{
	
	/**
	 * Each button is wired in initViews to its own listener class, and each listener gets this
	 * activity.
	 */
	private ImageButton closeAdButton,parkButton,refuelButton,carWashButton,quickServiceButton,violationButton,
	                    insuranceButton,maintainButton,rescueButton,cateringButton,recreationButton;
	ImageView changeableAdImage;
	CustomProgressDialog progressDialog;
	FrameLayout adContainer;
	
	/**
	 * Ad entries for the list; it is created empty in initViews and passed to AdAdapter.
	 */
	List<AdListRequestResult.AdData> adItems;
	AdAdapter adAdapter;
	private ListView adList;
	GetMaintainSettingRequestResult.MaintainSetting maintainSetting;
	
	private ImageView searchButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iov_find_main);
		
		initViews();
		
		// Both ad lists are requested from start 1 at once and without the progress dialog.
		requestTopAds(1);
		requestBottomAds(1);
	}
	
	
	private void initViews(){
		progressDialog = new CustomProgressDialog(this);
		
		// The items layout is inflated with no parent and becomes the ad list's header, so the
		// buttons and banner scroll with the ads.
		View contentView = LayoutInflater.from(this).inflate(R.layout.iov_find_main_items, null);
		adContainer = (FrameLayout)contentView.findViewById(R.id.finding_ad);
		
		closeAdButton = (ImageButton)contentView.findViewById(R.id.finding_ad_changeable_close);
		closeAdButton.setOnClickListener(new FindingMainHideBannerListener(this));
		
		parkButton = (ImageButton)contentView.findViewById(R.id.finding_park);
		parkButton.setOnClickListener(new FindingMainTabZeroListener(this));
		
		refuelButton = (ImageButton)contentView.findViewById(R.id.finding_refuel);
		refuelButton.setOnClickListener(new FindingMainTabOneListener(this));
		
		carWashButton = (ImageButton)contentView.findViewById(R.id.finding_car_wash);
		carWashButton.setOnClickListener(new FindingMainTabTwoListener(this));
		
		quickServiceButton = (ImageButton)contentView.findViewById(R.id.finding_quick_service);
		quickServiceButton.setOnClickListener(new FindingMainTabThreeListener(this));
		
		violationButton = (ImageButton)contentView.findViewById(R.id.finding_violation);
		violationButton.setOnClickListener(new FindingMainIllegalListener(this));
		
		maintainButton = (ImageButton)contentView.findViewById(R.id.finding_maintain);
		maintainButton.setOnClickListener(new FindingMainMaintainListener(this));
		
		insuranceButton = (ImageButton)contentView.findViewById(R.id.finding_insurance);
		insuranceButton.setOnClickListener(new FindingMainInsuranceListener(this));
		
		rescueButton = (ImageButton)contentView.findViewById(R.id.finding_rescue);
		rescueButton.setOnClickListener(new FindingMainRescueListener(this));
		
		cateringButton = (ImageButton)contentView.findViewById(R.id.finding_catering);
		cateringButton.setOnClickListener(new FindingMainTabFourListener(this));
		
		recreationButton = (ImageButton)contentView.findViewById(R.id.finding_recreation);
		recreationButton.setOnClickListener(new FindingMainTabFiveListener(this));
		
		
		changeableAdImage = (ImageView)contentView.findViewById(R.id.finding_ad_changeable);

		adList = (ListView) findViewById(R.id.listview_ads);
		// Added before setAdapter, which older Android ListView versions require; false keeps the
		// header from being selectable.
		adList.addHeaderView(contentView, null, false);
		adItems = new ArrayList<AdListRequestResult.AdData>();
		adAdapter = new AdAdapter(this, adItems, adList);
		adList.setAdapter(adAdapter);

		searchButton = (ImageView) findViewById(R.id.search);
		searchButton.setOnClickListener(new FindingMainSearchListener(this));
	}
	
	final void openCommonItem(int type){
		Intent intent = new Intent();
		intent.setClass(FindingMainActivity.this,FindingCommonItemActivity.class);
		// Started from the application context, which is not an activity, so
		// FLAG_ACTIVITY_NEW_TASK is required; the category goes in the "type" extra.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", type);
		getApplicationContext().startActivity(intent);
	}
	
	
	final void requestMaintainSetting(){
		// Shows the dialog, then sends user id and car id from the login info; the reply goes to
		// FindingMaintainSettingCallback.
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		GetMaintainSettingRequest courseReq = new GetMaintainSettingRequest(loginInfo.getToken().access_token, "YOUR_APP_KEY", "find", "GetMaintenanceInfo", DeviceInfo.get(), loginInfo.getUserId(), loginInfo.getCar_id());
		GetMaintainSettingRequestResult commentResult = new GetMaintainSettingRequestResult();
		ServerRequest request = new ServerRequest(courseReq, commentResult, new FindingMaintainSettingCallback(this));
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request) ;
	}
	
	final void requestProcessingOrder(){
		// Same pattern as requestMaintainSetting, but the reply goes to
		// FindingProcessingOrderCallback.
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		GetProcessingOrderRequest courseReq = new GetProcessingOrderRequest(loginInfo.getToken().access_token, "YOUR_APP_KEY", "find", "GetAutoUndoneOrder", DeviceInfo.get(), loginInfo.getUserId(), loginInfo.getCar_id());
		GetProcessingOrderRequestResult commentResult = new GetProcessingOrderRequestResult();
		ServerRequest request = new ServerRequest(courseReq, commentResult, new FindingProcessingOrderCallback(this));
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request) ;
	}

	private void requestTopAds(int start) {
		// The top and bottom requests differ only in the position name and callback:
		// FindingAdLoadCallback here, FindingAdListCallback for the bottom list.
		AdListRequest adReq = new AdListRequest("find_top", 1, start, 10);
		AdListRequestResult adResult = new AdListRequestResult();
		ServerRequest request = new ServerRequest(adReq, adResult, new FindingAdLoadCallback(this));
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request);
	}

	private void requestBottomAds(int start) {
		AdListRequest adReq = new AdListRequest("find_bottom", 1, start, 10);
		AdListRequestResult adResult = new AdListRequestResult();
		ServerRequest request = new ServerRequest(adReq, adResult, new FindingAdListCallback(this));
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request);
	}
	
	 /**
	  * Opens WebViewActivity with the page address and heading in the "url" and "title" extras.
	  */
	 final void openWebView(String url, String title){
		   Intent intent = new Intent();
		   Bundle bundle = new  Bundle();
		   bundle.putString("url", url);
		   bundle.putString("title", title);
		   intent.putExtras(bundle);
		   intent.setClass(FindingMainActivity.this,WebViewActivity.class);
		   startActivity(intent);
	   }
	   
	   final void showComingSoon(){
		   // A long toast telling the user the feature is still being built.
		   Toast.makeText(this, "玩命更新中，敬请期待!", Toast.LENGTH_LONG).show();
	   }

	   final void reportAdClick(int adId){
		   // Sends the ad id with an empty RequestResult and FindingEmptyCallback; no dialog is
		   // shown and nothing in this class reads the reply.
		   AdClickRequest reportReq = new AdClickRequest(adId);
		   ServerRequest request = new ServerRequest(reportReq, new RequestResult(), new FindingEmptyCallback(this));
		   ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request);
	   }
	   @Override
		public void onResume() {
			super.onResume();
			// Reports the resume to the Umeng analytics agent, paired with onPause.
			com.umeng.analytics.MobclickAgent.onResume(this);
		}
	   @Override
		public void onPause() {
			super.onPause();
			com.umeng.analytics.MobclickAgent.onPause(this);
		}
}
