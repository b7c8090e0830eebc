/*
 * Runs the shake-for-prizes screen. An accelerometer listener spots a shake and posts message 10
 * to ShakeHandler, which starts a spinning icon, clears the prize list and calls sendShakeRequest
 * with the shared LocationProvider's latest fix. That method unregisters the sensor and sends a
 * ShakeRequest. The reply lands in onReplyValidData, onRequestFailed or onReplyFailedResult; each
 * stops the spin, shows prizes or an error, and re-registers the sensor unless the activity is
 * paused. At start, a GetshakeIntegral request fetches the points each shake costs, which are
 * shown in costText.
 */
package com.daldemex.iov.vib;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.daldemex.commoncomponent.share.ShareHelper;
import com.daldemex.iov.R;
import com.daldemex.iov.ServerUrlResolver;
import com.daldemex.iov.dataparse.datatype.GetshakeIntegralRequest;
import com.daldemex.iov.dataparse.datatype.GetshakeIntegralResult;
import com.daldemex.iov.dataparse.datatype.ShakeRequest;
import com.daldemex.iov.dataparse.datatype.ShakeRequestResult;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.iov.voucher.Voucher;
import com.daldemex.iov.voucher.VoucherActivity;
import com.daldemex.iov.voucher.VoucherItemAd;
import com.daldemex.iov.webview.WebViewActivity;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>摇一摇Activity类</p>
 */
public class VibActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private static final String TAG = "TestSensorActivity";
	private SensorManager sensorManager;
	private ImageView backImage,iconImage,pocketImage;
	private ListView prizeList;
	private TextView shareText;
	private TextView costText;
	/**
	 * Shared with the adapter, so results are cleared and refilled in place rather than replaced.
	 */
	private List<Voucher> vouchers = new ArrayList<Voucher>();
	private VoucherItemAd adapter;
	/**
	 * Package-private so ShakeSensorListener can vibrate on a shake.
	 */
	Vibrator vibrator;
	LocationProvider locationProvider;
	private BDLocation location;
	/**
	 * The message code that the sensor listener sends and ShakeHandler matches; both of those use
	 * the literal 10.
	 */
	private final static int SHAKE_WHAT = 10;
	private TextView instructionText;
	/**
	 * Created while the activity is constructed, so it binds to the main looper and handleMessage
	 * may touch views.
	 */
	Handler handler = new ShakeHandler(this);
	private SensorEventListener sensorListener = new ShakeSensorListener(this);
	private ShareHelper activityResultHelper;
	private MediaPlayer mediaPlayer;
	/**
	 * Points charged per shake; stays 10 until the GetshakeIntegral reply replaces it.
	 */
	private int shakeIntegral = 10;
	/**
	 * True while the listener is unregistered, after onPause or while a shake request is in
	 * flight; sendShakeRequest drops calls while it is set, so queued shake messages yield one
	 * request.
	 */
	private boolean sensorPaused = false;
	/**
	 * Stops reply callbacks from re-registering the sensor once the activity is in the background.
	 */
	private boolean activityPaused = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.iov_vib_activity);
		super.onCreate(savedInstanceState);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);  
		vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE); 
		locationProvider = LocationProvider.getInstance();
		// Taken here and refreshed by onItemClick, while shakes read the provider's
		// latest value.
		location = locationProvider.getLocation();
		activityResultHelper = new ShareHelper(this);
		// Fetches the per-shake cost; its reply updates shakeIntegral and costText.
		requestIntegral();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first because registerSensor refuses to register while it is set.
		activityPaused = false;
		registerSensor();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Set before unregistering, so a reply arriving while paused does not turn the sensor back
		// on.
		activityPaused = true;
		unregisterSensor();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	private void registerSensor(){
		 if (sensorManager != null && !activityPaused) {
			 sensorPaused = false;
	            // 注册监听器  
	            sensorManager.registerListener(sensorListener, sensorManager  
	                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),  
	                    SensorManager.SENSOR_DELAY_NORMAL);  
	        }
	}
	private void unregisterSensor(){
		if (sensorManager != null) {
			sensorPaused = true;
            sensorManager.unregisterListener(sensorListener);  
        }
	}
	@Override
	public void initTitle() {
		backImage = (ImageView)findViewById(R.id.iov_vib_left);
		// This field is inherited from BaseActivity, not declared here.
		iov_top_title_right_img = (ImageView)findViewById(R.id.iov_vib_right);
		backImage.setOnClickListener(new CloseClickListener(this));
		iov_top_title_right_img.setOnClickListener(new TitleRightClickListener(this));
	}
	private void initVouchers(){
		Voucher voucher1 = new Voucher(null, "我的折口券", "4.5", 2, 1);
		vouchers.add(voucher1);
		Voucher voucher2 = new Voucher(null, "我的优惠券", "汽车贴膜", 3, 2);
		vouchers.add(voucher2);
		Voucher voucher3 = new Voucher(null, "我的代用券", "¥ 30", 1, 3);
		vouchers.add(voucher3);
		adapter = new VoucherItemAd(vouchers, this);
	}
	@Override
	public void initViews() {
		prizeList = (ListView)findViewById(R.id.iov_prize_list);
		iconImage = (ImageView)findViewById(R.id.iov_vib_icon_img);
		pocketImage = (ImageView)findViewById(R.id.iov_vib_pocket);
		prizeList.setOnItemClickListener(this);
		shareText = (TextView)findViewById(R.id.share_txt);
		costText = (TextView)findViewById(R.id.cost_integral);
		// Default text showing 10 points until the server reports the real cost.
		costText.setText(Html.fromHtml("每次摇一摇消耗<FONT color=#f70909>10</FONT>积分"));
		adapter = new VoucherItemAd(vouchers,this);
		prizeList.setAdapter(adapter);
		instructionText = (TextView)findViewById(R.id.iov_instruction);
		instructionText.setOnClickListener(new InstructionClickListener(this));
	}
	final void openInstructions(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The instructions URL is built from the shake_info key and passed with a title to
		// WebViewActivity in the extras.
		bundle.putString("url", ServerUrlResolver.buildHtml5Url("shake_info"));
        bundle.putString("title", "摇一摇说明");
		intent.putExtras(bundle);
		intent.setClass(this, WebViewActivity.class);
		startActivity(intent);
	}
	private void playSound(){
		 try {
			AssetFileDescriptor fileDescriptor = this.getAssets().openFd("a2.mp3");
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent();
		// The position indexes vouchers directly because the adapter displays that same list.
		intent.putExtra("cb_id", vouchers.get(position).cb_id);
		// The latest fix is read at tap time; the lat and lon extras are left out when it is null.
		location = locationProvider.getLocation();
		if(location != null){
			intent.putExtra("lat", location.getLatitude());
			intent.putExtra("lon", location.getLongitude());
		}
		intent.setClass(this, VoucherActivity.class);
		this.startActivity(intent);
	}
	
	public void sendShakeRequest(BDLocation location){
		// Drops the shake when there is no fix or one is already being handled; unregistering
		// first blocks further shakes until a reply re-registers.
		if(location != null && !sensorPaused){
			this.unregisterSensor();
			ShakeRequest shakeRequest = new ShakeRequest(location.getLongitude(), location.getLatitude());
			ShakeRequestResult result = new ShakeRequestResult();
			ServerRequest request = new ServerRequest(shakeRequest, result, this);
			ServerRequestManager.getServerRequestManager().requestData(this.getApplicationContext(), request);
		}
	}
	@Override
	public void onReplyValidData(RequestResult replyResult) {
		super.onReplyValidData(replyResult);
		// Replies are told apart by result type: a shake outcome versus the per-shake cost.
		if(replyResult instanceof ShakeRequestResult){
			// Re-registers first, whatever the outcome; registerSensor itself skips this if the
			// activity has been paused.
			registerSensor();
			ShakeRequestResult shakeRequestResult = (ShakeRequestResult) replyResult;
			stopIconAnimation();
			// Null data means the shake won nothing, so it gets the try-again message instead of a
			// list.
			if(shakeRequestResult != null && shakeRequestResult.data != null){
				vouchers.clear();
				// The contents are swapped inside the list the adapter already holds, so notifying
				// it shows the new coupons.
				vouchers.addAll(shakeRequestResult.data.coupons);
				adapter.notifyDataSetChanged();
				prizeList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				iconImage.setImageResource(R.drawable.iov_vib_icon_ok);
				shareText.setText("恭喜！已摇出！");
				pocketImage.setImageResource(R.drawable.iov_vib_pocket_out);
				// The cost is the last known per-shake price and the remainder comes from the
				// server; with 10 and 90, it shows 10 spent and 90 left.
				showCostAndRemain(shakeIntegral, shakeRequestResult.data.rest_integral);
			}else{
				iconImage.setImageResource(R.drawable.iov_vib_ongit);
				shareText.setText("啊哦！Nothing~  再来一下");
				// INVISIBLE keeps the line's space, unlike the GONE used by the error states.
				costText.setVisibility(View.INVISIBLE);
			}
		}else if(replyResult instanceof GetshakeIntegralResult){
			GetshakeIntegralResult getshakeIntegralResult = (GetshakeIntegralResult)replyResult;
			if(getshakeIntegralResult.data != null){
				// Later shakes use this value in showCostAndRemain.
				shakeIntegral = getshakeIntegralResult.data.integral;
				costText.setText(Html.fromHtml("每次摇一摇消耗<FONT color=#f70909>"+shakeIntegral+"</FONT>积分"));
			}
		}
	}
	@Override
	public void onRequestFailed(ServerReply.RequestFailed requestFailedReply) {
		// A network failure on either request shows the error, but only a failed shake
		// re-registers, since the cost request never unregistered the sensor.
		stopIconAnimation();
		showNetworkError();
		if(requestFailedReply.request instanceof ShakeRequest){
			registerSensor();
		}
		super.onRequestFailed(requestFailedReply);
	}
	@Override
	public void onReplyFailedResult(RequestResult requestResult) {
		stopIconAnimation();
		// Any failed result, including one for the cost request, shows the out-of-points message.
		showNoPointsState();
		if(requestResult.request instanceof ShakeRequest){
			registerSensor();
		}
		super.onReplyFailedResult(requestResult);
	}
	public void showWaiting(){
		shareText.setText("紧张期待中....");
		costText.setVisibility(View.INVISIBLE);
		iconImage.setImageResource(R.drawable.iov_vib_icon_vibing);
		// Spins from 0 to 350 degrees about the icon's center, one second per turn, repeating
		// without end until stopIconAnimation cancels it.
		Animation rotateAnimation = new RotateAnimation(0, 350, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setDuration(1000);
		iconImage.startAnimation(rotateAnimation);
	}
	private void showNoPointsState(){
		if(iconImage != null){
			iconImage.setImageResource(R.drawable.iov_vib_ongit);
		}
		if(shareText != null){
			shareText.setText("Ouch~ 没积分啦！快去赚积分吧！");
		}
		if(costText != null){
			costText.setVisibility(View.GONE);
		}
	}
	private void showNetworkError(){
		if(iconImage != null){
			iconImage.setImageResource(R.drawable.iov_vib_ongit);
		}
		if(shareText != null){
			shareText.setText("网络连接失败！");
		}
		if(costText != null){
			costText.setVisibility(View.GONE);
		}
	}
	private void showCostAndRemain(int consume,int remain){
		StringBuilder sb = new StringBuilder();
		// Html.fromHtml colors the spent amount red and the remaining amount orange.
		sb.append("消耗<FONT color=#f70909>").append(consume).append("</FONT>积分，");
		sb.append("剩下<FONT color=#ff9600>").append(remain).append("</FONT>积分");
		String costContent = sb.toString();
		costText.setText(Html.fromHtml(costContent));
		costText.setVisibility(View.VISIBLE);
	}
	public void stopIconAnimation(){
		// getAnimation is null when no animation was started, as when a cost request fails before
		// any shake.
		if(iconImage != null && iconImage.getAnimation() != null){
			iconImage.getAnimation().cancel();
		}
	}
	final void clearVouchers(){
		if(vouchers != null){
			// Emptied while waiting, so old prizes vanish before the new reply arrives.
			vouchers.clear();
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passed on to ShareHelper so that results of the share flows it started reach it.
		activityResultHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	private void requestIntegral(){
		// mProgressDialog comes from BaseActivity and is shown before the request goes out.
		mProgressDialog.show();
		GetshakeIntegralRequest request = new GetshakeIntegralRequest();
		GetshakeIntegralResult result = new GetshakeIntegralResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
	}
}
