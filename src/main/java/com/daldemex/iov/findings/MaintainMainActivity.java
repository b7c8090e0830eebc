/*
 * Shows the maintenance summary for the current car, together with its brand logo and car number.
 * onCreate reads a MaintainSetting from the extras under SETTING_INFO_KEY and shows total mileage
 * and service mileage in km and the period in days. initViews binds the views and listeners, then
 * calls requestCarInfo. That method sends a brand-info request with this activity as callback. A
 * valid reply loads brand_logo into brandLogo through Universal Image Loader and sets car_no. Both
 * failure callbacks are empty, so on failure the logo and number stay as the layout defines them.
 */
package com.daldemex.iov.findings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.GetMaintainSettingRequestResult;
import com.daldemex.iov.dataparse.datatype.VehicleBrandInfoRequest;
import com.daldemex.iov.dataparse.datatype.VehicleBrandInfoRequestResult;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: MaintainMainActivity
 * @Description: 保养导航页面
 */
public class MaintainMainActivity extends Activity implements RequestCallback {
    // /////////////////////////////成员变量///////////////////////////////
    // UI
    private ImageButton backButton,startButton;
    /**
     * historyButton is looked up twice in initViews; the second setOnClickListener replaces the
     * first, so MaintainMainRecordListener is the one that stays.
     */
    private TextView historyButton,totalMilesText,lastMaintainMilesText,nextMaintainMilesText,
    				brandNoText;
    /**
     * Package-private, so other classes in this package can reach it.
     */
    ImageView brandLogo;
    private RelativeLayout maintainInfoLayout;
    private ImageView viewInfoButton;
    
    //request
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
	/**
	 * Set once in onCreate from the extras; package-private, like brandLogo.
	 */
	GetMaintainSettingRequestResult.MaintainSetting maintainSetting;

	//////////////////////////常量////////////////////////////////////////
	public static final String SETTING_INFO_KEY="setting_info";
	
    // //////////////////////////生命周期////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finding_maintain_main);

        // Takes the queue shared through CouponMerchantAdapter rather than building a new one.
        requestQueue = CouponMerchantAdapter.getSharedRequestQueue(this);
        
        // Must come before the extras are shown, because the mileage text views are only bound
        // inside initViews; it also starts the brand request.
        initViews();
        
        Bundle bundle = getIntent().getExtras();
		// Same key that MaintainInfoFillActivity writes before starting this page.
		maintainSetting=(GetMaintainSettingRequestResult.MaintainSetting) bundle.getParcelable(SETTING_INFO_KEY);
		// A total_mileage of 12000 is shown as "12000 km".
		totalMilesText.setText(maintainSetting.total_mileage+" km");
		lastMaintainMilesText.setText(maintainSetting.service_mileage+" km");
		// service_period is in days.
		nextMaintainMilesText.setText(maintainSetting.service_period+" 天");
    }

	// //////////////////////////方法////////////////////////////////////
    /*
     * 初始化视图
     */
    private void initViews() {
        // 绑定事件
        backButton = (ImageButton) findViewById(R.id.maintain_title_back);
        backButton.setOnClickListener(new MaintainMainCloseListener(this));
        
        historyButton=(TextView) findViewById(R.id.maintain_title_history);
        historyButton.setOnClickListener(new MaintainMainEmptyListener(this));
        
        startButton=(ImageButton) findViewById(R.id.maintain_start);
        startButton.setOnClickListener(new MaintainMainOrderListener(this));
        
        maintainInfoLayout=(RelativeLayout) findViewById(R.id.maintain_info_view);
        // Binding the same view again and setting a new listener replaces
        // MaintainMainEmptyListener from above.
        historyButton=(TextView) findViewById(R.id.maintain_title_history);
        historyButton.setOnClickListener(new MaintainMainRecordListener(this));
        
        totalMilesText=(TextView) findViewById(R.id.maintain_totol_miles);
        lastMaintainMilesText=(TextView) findViewById(R.id.last_maintain_totol_miles);
        nextMaintainMilesText=(TextView) findViewById(R.id.next_maintain_totol_miles);
        brandLogo=(ImageView) findViewById(R.id.maintain_brank);
        brandNoText=(TextView) findViewById(R.id.maintain_brank_no);
        viewInfoButton=(ImageView) findViewById(R.id.view_maintian_info);
        viewInfoButton.setOnClickListener(new ViewInfoClickListener(this));
        
        // Runs once per onCreate, after every view is bound, so the reply can always find
        // brandLogo and brandNoText.
        requestCarInfo();
    }
    
	/*
	 * 请求车辆品牌信息
	 */
	private void requestCarInfo() {
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// Only the access token and device info identify the caller; no user or car id is passed,
		// unlike the settings request.
		VehicleBrandInfoRequest vehicleBrandInfoRequest = new VehicleBrandInfoRequest(loginInfo.getToken().access_token, "YOUR_APP_ID",
				"car", "get_car_base", DeviceInfo.get());

		VehicleBrandInfoRequestResult requestResult = new VehicleBrandInfoRequestResult();
		ServerRequest request = new ServerRequest(vehicleBrandInfoRequest, requestResult, this);

		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request);
	}

    @Override
	public void onReplyValidData(RequestResult result) {
    	VehicleBrandInfoRequestResult vehicleBrandInfoRequestResult=(VehicleBrandInfoRequestResult) result;
        // The local singleton hides the imageLoader field of the same name.
        ImageLoader imageLoader=ImageLoader.getInstance();
        // RGB_565 uses two bytes per pixel and no alpha channel, half of ARGB_8888, and the image
        // is cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The logo URL comes straight from the reply's data.brand_logo, and the listener is given
        // this activity.
        imageLoader.displayImage(vehicleBrandInfoRequestResult.data.brand_logo, brandLogo, options, new MaintainMainImageLoadListener(this));
        brandNoText.setText(vehicleBrandInfoRequestResult.data.car_no);
	}

	/**
	 * Ignored, so the page keeps the settings view without brand details.
	 */
	@Override
	public void onReplyFailedResult(RequestResult result) {
		
	}

	/**
	 * Also ignored; no dialog or toast is involved on this page.
	 */
	@Override
	public void onRequestFailed(ServerReply.RequestFailed requestFailed) {
		
	}

	// ///////////////////生命周期////////////////
    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
