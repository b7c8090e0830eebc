/*
 * Shows a vehicle health scan screen. On creation it binds the views, shows placeholders, reads
 * the car id from the shared login info and asks the server for the previous scan. Both the
 * previous-scan and the detail-scan replies carry the same LastData shape. updateScanbody maps
 * that shape field by field through setstatus into seven status rows, a fault-code strip and the
 * ring score. Tapping the ring sends a detail scan request, throttled by clicktime, and tapping
 * the fault strip opens Carbreakdown with the codes collected in breaknum. The activity is the
 * RequestCallback for both requests, so results come back through onReplyValidData or
 * onReplyFailedResult.
 */
package com.daldemex.iov.vehiclecondition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.AppLog;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.CarScanDetailDataRequest;
import com.daldemex.iov.dataparse.datatype.CarScanDetailDataRequestResult;
import com.daldemex.iov.dataparse.datatype.CarScanLastDataRequest;
import com.daldemex.iov.dataparse.datatype.CarScanLastDataRequestResult;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CarscanActivity extends Activity implements OnClickListener,RequestCallback{

	private ImageView  carscan_breakdown_img;
	private ImageView  carscan_breakdown_left_img;
	private LoginInfo info;
	private int car_id;
	private RelativeLayout breakdown_li;
	private TextView carscan_breakdown_txt;
	private TextView carscan_unit;
	private TextView carscan_healt_value;
	private TextView carscan_last_healt_value;
	private TextView carscan_lastchecktime;
	private RingProgress rp;
	private TextView carscan_healt_txt;
	private TextView carscan_healt_uncheck_txt;
	private ImageView carscan_healt_uncheck_img;
	private TextView carscan_battery_status;
	private ImageView carscan_battery_img_left;
	
	private TextView carscan_water_tem_status;
	private ImageView carscan_water_tem_img_left;
	
	private TextView carscan_engine_rpm_status;
	private ImageView carscan_engine_rpm_img_left;
	
	private TextView carscan_pressure_status;
	private ImageView carscan_pressure_img_left;
	
	private TextView carscan_air_tem_status;
	private ImageView carscan_air_tem_img_left;
	
	private TextView carscan_air_door_status;
	private ImageView carscan_air_door_img_left;
	
	private TextView carscan_catalysis_tem_status;
	private ImageView carscan_catalysis_tem_img_left;
	/**
	 * Drawables picked by setstatus: index 0 for status code 0, index 1 for code 1, index 2 for
	 * any other code.
	 */
	private int[] img = {R.drawable.carscan_ok,R.drawable.carscan_arm,R.drawable.carscan_uncheck};
	/**
	 * Fault codes from the latest reply. The list is cleared on each update and handed to
	 * Carbreakdown when the strip is tapped. Its ArrayList type is what makes the cast in onClick
	 * succeed.
	 */
	private List<String> breaknum = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.carscan_layout);
		
		// The init calls must keep this order. initLastScan binds the fields that showUncheck
		// writes, and initView binds breakdown_li, which setbreakdownStatus later uses.
		initView();
		initTitle();
		initLastScan();
		showUncheck();
		initScanbody();
		// parseIntent must run before the request because getCarScanLastRequest sends car_id. It
		// reads the shared login info, not the Intent.
		parseIntent();
		
		// The reply comes back later through onReplyValidData as a CarScanLastDataRequestResult.
		getCarScanLastRequest();
	}
	private void parseIntent() {
		info = ServerRequestManager.getServerRequestManager().getLoginInfo();
		car_id = info.getCar_id();
	}
	private void  initLastScan() {
		carscan_healt_txt = (TextView) this.findViewById(R.id.carscan_healt_txt);
		carscan_healt_uncheck_txt = (TextView) this.findViewById(R.id.carscan_healt_uncheck_txt);
		carscan_healt_value = (TextView) this.findViewById(R.id.carscan_healt_value);
		carscan_unit = (TextView) this.findViewById(R.id.carscan_unit);
		carscan_last_healt_value = (TextView) this.findViewById(R.id.carscan_last_healt_value);
		carscan_lastchecktime = (TextView) this.findViewById(R.id.carscan_lastchecktime);
		carscan_healt_uncheck_img = (ImageView) this.findViewById(R.id.carscan_healt_uncheck_img);

	}

	/**
	 * Placeholder state: hides the current score, its label and its unit, and shows underscores
	 * for the last score and the last check time. It leaves the uncheck text and image untouched,
	 * so it does not undo showCheck.
	 */
	private void showUncheck(){
		carscan_healt_txt.setVisibility(View.INVISIBLE);
		carscan_healt_value.setVisibility(View.INVISIBLE);
		carscan_unit.setVisibility(View.INVISIBLE);
		carscan_last_healt_value.setText("_");
		carscan_lastchecktime.setText("                                _");
		
		
	}

	/**
	 * Reveals the current score and hides the uncheck hint. It is used only for a detail scan
	 * reply.
	 */
	private void showCheck() {
		carscan_healt_txt.setVisibility(View.VISIBLE);
		carscan_healt_value.setVisibility(View.VISIBLE);
		carscan_unit.setVisibility(View.VISIBLE);
		carscan_healt_uncheck_txt.setVisibility(View.INVISIBLE);
		carscan_healt_uncheck_img.setVisibility(View.INVISIBLE);
		
		
	}
	/**
	 * Writes the score both as text and as the ring progress, so a score of 85 shows "85" and sets
	 * the ring to 85.
	 */
	private void setCheckResult(int Result) {
		
		
		carscan_healt_value.setText(String.valueOf(Result));
		rp.setProgress(Result);
		
		
	}

	/**
	 * The fault strip starts hidden. Because initView left breakdown_li without a listener, the
	 * strip also stays untappable until setbreakdownStatus finds codes.
	 */
	private void initScanbody() {
		carscan_battery_status = (TextView) this.findViewById(R.id.carscan_battery_status);
		carscan_water_tem_status = (TextView) this.findViewById(R.id.carscan_water_tem_status);
		carscan_engine_rpm_status = (TextView) this.findViewById(R.id.carscan_engine_rpm_status);
		carscan_pressure_status = (TextView) this.findViewById(R.id.carscan_pressure_status);
		carscan_air_tem_status = (TextView) this.findViewById(R.id.carscan_air_tem_status);
		carscan_air_door_status = (TextView) this.findViewById(R.id.carscan_air_door_status);
		carscan_catalysis_tem_status = (TextView) this.findViewById(R.id.carscan_catalysis_tem_status);
		
		carscan_catalysis_tem_img_left = (ImageView) this.findViewById(R.id.carscan_catalysis_tem_img_left);
		carscan_air_door_img_left = (ImageView) this.findViewById(R.id.carscan_air_door_img_left);
		carscan_air_tem_img_left = (ImageView) this.findViewById(R.id.carscan_air_tem_img_left);
		carscan_pressure_img_left = (ImageView) this.findViewById(R.id.carscan_pressure_img_left);
		carscan_engine_rpm_img_left = (ImageView) this.findViewById(R.id.carscan_engine_rpm_img_left);
		carscan_water_tem_img_left = (ImageView) this.findViewById(R.id.carscan_water_tem_img_left);
		carscan_battery_img_left = (ImageView) this.findViewById(R.id.carscan_battery_img_left);
		carscan_breakdown_img = (ImageView) findViewById(R.id.carscan_breakdown_img);
		carscan_breakdown_left_img = (ImageView) findViewById(R.id.carscan_breakdown_left_img);
		carscan_breakdown_txt = (TextView) findViewById(R.id.carscan_breakdown_txt);
		carscan_breakdown_img.setVisibility(View.INVISIBLE);
		carscan_breakdown_left_img.setVisibility(View.INVISIBLE);
		carscan_breakdown_txt.setVisibility(View.INVISIBLE);
		
		
		
	}
	/**
	 * Pairs a status label with the drawable used for a row's left icon.
	 */
	private class status{
		public int msgRsid;
		public String statusStr;
		
	}
	/**
	 * Maps a server status code. 0 gives the first label with img[0], and 1 gives the second label
	 * with img[1]. Any other value, such as 2 or -1, gives the same label as 0 but with img[2].
	 */
	private status setstatus(int status){
		status s = new status();
		switch(status){
		case 0:
				s.statusStr = "正常";
				s.msgRsid = img[0];
				break;
		case 1:
			s.statusStr = "异常";
			s.msgRsid = img[1];
			break;
		default :
			s.statusStr = "正常";
			s.msgRsid = img[2];
			break;
		}
		return s;
	}
	private String getStringbyID(int id){
		return this.getResources().getString(id);
	}
	
	/**
	 * Each row setter prefixes the row's string resource to the status label and sets the drawable
	 * as the icon background.
	 */
	private void setBatteryStatus(status status){
		carscan_battery_status.setText(getStringbyID(R.string.carscan_battety_status) + status.statusStr);
		carscan_battery_img_left.setBackgroundResource(status.msgRsid);
	}
	private void setWatetTemStatus(status status){
		carscan_water_tem_status.setText(getStringbyID(R.string.carscan_water_tem_status) + status.statusStr);
		carscan_water_tem_img_left.setBackgroundResource(status.msgRsid);
	}
	private void setEngineRpmstatus(status status){
		carscan_engine_rpm_status.setText(getStringbyID(R.string.carscan_eng_rpm_status) + status.statusStr);
		carscan_engine_rpm_img_left.setBackgroundResource(status.msgRsid);
	}
	private void setPressureStatus(status status){
		carscan_pressure_status.setText(getStringbyID(R.string.carscan_pressure_status) + status.statusStr);
		carscan_pressure_img_left.setBackgroundResource(status.msgRsid);
	}
	private void setAirTemStatus(status status){
		carscan_air_tem_status.setText(getStringbyID(R.string.carscan_air_tem_status) + status.statusStr);
		carscan_air_tem_img_left.setBackgroundResource(status.msgRsid);
	}
	private void setAirDoorStatus(status status){
		carscan_air_door_status.setText(getStringbyID(R.string.carscan_air_door_status) + status.statusStr);
		carscan_air_door_img_left.setBackgroundResource(status.msgRsid);
	}
	private void setCatalysisTemStatus(status status){
		carscan_catalysis_tem_status.setText(getStringbyID(R.string.carscan_catalysis_tem_status) + status.statusStr);
		carscan_catalysis_tem_img_left.setBackgroundResource(status.msgRsid);
	}
	/**
	 * A non-empty list shows the strip, makes it tappable and copies each code's p value into
	 * breaknum. An empty list hides the strip and removes the listener. A null list only clears
	 * breaknum and logs, so the visibility and listener from the previous reply stay as they were.
	 */
	private void setbreakdownStatus(List<CarScanLastDataRequestResult.Breakcode> fault) {
		
		breaknum.clear();
		if(fault != null){
			if(fault.size()>0){
				carscan_breakdown_img.setVisibility(View.VISIBLE);
				carscan_breakdown_left_img.setVisibility(View.VISIBLE);
				carscan_breakdown_txt.setVisibility(View.VISIBLE);	
				breakdown_li.setOnClickListener(this);
				for (CarScanLastDataRequestResult.Breakcode breakcode : fault) {
					breaknum.add(breakcode.p);
				}
			}else{
				carscan_breakdown_img.setVisibility(View.INVISIBLE);
				carscan_breakdown_left_img.setVisibility(View.INVISIBLE);
				carscan_breakdown_txt.setVisibility(View.INVISIBLE);
				breakdown_li.setOnClickListener(null);
			}	 		
		}else{
			
			AppLog.debug("cheerlog", "fault is null ");
			
		}
		
					
    }
	/**
	 * Turns a scan time in seconds into "yyyy-MM-dd HH:mm" text in the default time zone. For
	 * example, 1500000000 becomes the string 1500000000000, which is then parsed as milliseconds.
	 */
	private String intTodate(int inttime)
	{
		Long time = Long.valueOf(inttime * 1000);
		// seconds to milliseconds by appending three zeros
		String strtime = inttime+ "000";
		AppLog.debug("time", strtime);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		System.out.println(format.format(Long.parseLong(strtime)));
		 return format.format(Long.parseLong(strtime));
	
	    	
	        
	}
	/**
	 * Both branches fill the seven rows and the fault strip from the same LastData shape; they
	 * differ only in how the score is shown.
	 */
	private void updateScanbody(RequestResult result) {
		 
		 status status = new status();
		 if(result instanceof CarScanLastDataRequestResult)
		 {
			 CarScanLastDataRequestResult.LastData lastData = ((CarScanLastDataRequestResult) result).data;
		
		 setBatteryStatus(setstatus(lastData.battery_voltage)); 
		 setWatetTemStatus(setstatus(lastData.coolant_temperature));
		 setEngineRpmstatus(setstatus(lastData.engine_rpm));
		 setPressureStatus(setstatus(lastData.MAP));
		 setAirTemStatus(setstatus(lastData.ACT));
		 setAirDoorStatus(setstatus(lastData.STD));
		 setCatalysisTemStatus(setstatus(lastData.TWC));
		 setbreakdownStatus(lastData.fault);
		 setCheckResult(lastData.score);
		 // The previous-scan reply sets the ring but then hides the current score text, so the
		 // score appears only in the last-score field. A zero score or a zero scan time keeps the
		 // underscore placeholders written here.
		 showUncheck();
		 if(lastData.score != 0){
			 carscan_last_healt_value.setText(String.valueOf(lastData.score));
		 }
		
		 if(lastData.scan_time!=0){
			 carscan_lastchecktime.setText(intTodate(lastData.scan_time));
		 }
		
			
		}else if(result instanceof CarScanDetailDataRequestResult){
			CarScanLastDataRequestResult.LastData lastData = ((CarScanDetailDataRequestResult) result).data;
			setBatteryStatus(setstatus(lastData.battery_voltage));
			 setWatetTemStatus(setstatus(lastData.coolant_temperature));
			 setEngineRpmstatus(setstatus(lastData.engine_rpm));
			 setPressureStatus(setstatus(lastData.MAP));
			 setAirTemStatus(setstatus(lastData.ACT));
			 setAirDoorStatus(setstatus(lastData.STD));
			 setCatalysisTemStatus(setstatus(lastData.TWC));
			 setbreakdownStatus(lastData.fault);
			 // A detail reply shows the score as current and removes the ring's listener, so after
			 // it further ring taps send no request.
			 showCheck();
			 setCheckResult(lastData.score);
			 rp.setOnClickListener(null);
		}
		
	}
	/**
	 * The ring shows 30 until a reply sets the score, and its click listener starts detail scans.
	 */
	private void initView() {
		breakdown_li = (RelativeLayout) findViewById(R.id.carscan_breakdown_linear);
		breakdown_li.setOnClickListener(null);
		rp = (RingProgress) findViewById(R.id.car_count_ringProgress);
		rp.setProgress(30);
		rp.setOnClickListener(this);
		
	}
	/**
	 * Sends the previous-scan request with the current access token, a fresh timestamp and car_id.
	 * The activity itself receives the reply as the callback.
	 */
	private void getCarScanLastRequest(){
		
		LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
		CarScanLastDataRequest request = new CarScanLastDataRequest(info.getToken().access_token, "YOUR_APP_KEY", "car", "prevScan", CommonUtils.getTimestamp(), car_id);
		CarScanLastDataRequestResult result = new CarScanLastDataRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this.getApplicationContext(), serverRequest);
		
	}
	/**
	 * Works like getCarScanLastRequest but for the fault-detect action. It uses a detail result
	 * object, so updateScanbody takes its second branch.
	 */
	private void getCarScanDetailRequest() {
		LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
		CarScanDetailDataRequest request = new CarScanDetailDataRequest(info.getToken().access_token, "YOUR_APP_KEY", "car", "faultDetect", CommonUtils.getTimestamp(), car_id);
		CarScanDetailDataRequestResult result = new CarScanDetailDataRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this.getApplicationContext(), serverRequest);
	}
	private void initTitle() {
		ImageButton backimg = ((ImageButton) findViewById(R.id.imgbtn_back_icon));
		backimg.setImageResource(R.drawable.general_top_back_icon);
		backimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CarscanActivity.this.finish();
				
			}
		});
		ImageButton forwardimg = ((ImageButton) findViewById(R.id.imgbtn_forward_icon));
        forwardimg.setVisibility(View.GONE);
       ((TextView) findViewById(R.id.textview_topview_title)).setText(R.string.carscan);
		
	}
    /**
     * Time in milliseconds of the last accepted ring tap. A value of 0 means no tap yet, so the
     * first tap always sends.
     */
    private long clicktime = 0;
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch(v.getId()){
		
		case R.id.carscan_breakdown_linear:
			i.setClass(CarscanActivity.this, Carbreakdown.class);
			Bundle mbundle = new Bundle();
			// With no codes the extra is left out, and Carbreakdown receives no breaknum_list.
			if(breaknum.size()>0){
				i.putStringArrayListExtra("breaknum_list", (ArrayList<String>) breaknum);
			}
			startActivity(i);
			break;
		case R.id.car_count_ringProgress:
			// ignore repeated taps within two seconds
			if(clicktime == 0||(System.currentTimeMillis() - clicktime) > 2000){
				getCarScanDetailRequest();
				clicktime = System.currentTimeMillis();
			}
			break;
		}
		
		
	}
	@Override
	public void onReplyValidData(RequestResult data) {
		updateScanbody(data);
		
		
	}
	@Override
	public void onRequestFailed(ServerReply.RequestFailed failedInfo) {
		
	}
	/**
	 * Only a RequestFailResult is shown, as a toast with the server's error_msg; other error
	 * results are dropped.
	 */
	@Override
	public void onReplyFailedResult(RequestResult errorData) {
		if (errorData instanceof RequestFailResult) {
			RequestFailResult info = (RequestFailResult) errorData;
			Toast.makeText(CarscanActivity.this, info.error_msg, 1000).show();
		}
		
	}
	/**
	 * Umeng session tracking; the onResume and onPause calls must stay paired.
	 */
	@Override
    public void onResume(){
   	 super.onResume();    
	 MobclickAgent.onResume(this); 	 
    }

	@Override
    public void onPause(){
   	 super.onPause();  
   	 MobclickAgent.onPause(this); 	 
    }
	
}
