/*
 * The user center screen. onCreate binds the menu rows, sets up the top bar and loads the bound
 * car's info. Each row click opens personal info, a web page, alerts, the car list, about or
 * general settings, and the logout row asks for confirmation through LoginDialog. Confirming sends
 * a logout request, blanks the saved credentials, opens LoginActivity and finishes this screen.
 * Car info is fetched again on every resume. Replies fill in the plate and brand logo, or show the
 * unbound state, and failures are shown as toasts except error code 3.
 */
package com.daldemex.iov.usersettings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.AppLog;
import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.ServerUrlResolver;
import com.daldemex.iov.aboutus.About_Us_Activity;
import com.daldemex.iov.dataparse.datatype.GetCarInfoRequest;
import com.daldemex.iov.dataparse.datatype.GetCarInfoRequestResult;
import com.daldemex.iov.dataparse.datatype.LogoutRequest;
import com.daldemex.iov.dataparse.datatype.LogoutRequestResult;
import com.daldemex.iov.registerlogin.LoginActivity;
import com.daldemex.iov.views.LoginDialog;
import com.daldemex.iov.webview.WebViewActivity;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class UsercenterActivity extends Activity  implements View.OnClickListener, LoginDialog.ButtonClickListener, RequestCallback {

	private static final String TAG = "UsercenterActivity";
	private RelativeLayout carManagerLayout;
	private RelativeLayout infoLayout;
	private RelativeLayout logoutLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout integralLayout;
	private RelativeLayout prizeLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout alertLayout;
	/**
	 * Bound to the same view id as logoutLayout, so both fields refer to one view.
	 */
	private RelativeLayout logoutRowLayout;
	private TextView myCarText;
	private ImageView myCarImage;
	private LoginDialog loginDialog;
	private ImageButton backButton;
	LoginInfo loginInfo;
	/**
	 * Name of the private preferences file that holds the saved login, read through userKey and
	 * pswKey.
	 */
	private String prefsName = "logininfo";
	private String userKey = "user";
	private String pswKey = "psw";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		bindViews();
		initTopBar();
		loadCarInfo();
	}
	
	/**
	 * Overwrites the stored user name and password with empty strings instead of removing the
	 * keys.
	 */
	private void clearSavedLogin() {
		SharedPreferences settings = getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(userKey, "");
		editor.putString(pswKey, "");
		// commit writes synchronously and returns true only when the write succeeded.
		if (editor.commit()) {
			AppLog.debug("Login activity", "commit ok");
		}
		AppLog.debug("Login activity", "username:" + settings.getString(userKey, "") + "password:" + settings.getString(pswKey, ""));
	}

	private void bindViews() {
		carManagerLayout = (RelativeLayout)findViewById(R.id.usersetting_usercenter_carmanager_re);
		infoLayout = (RelativeLayout)findViewById(R.id.usersetting_usercenter_info_re);
		logoutLayout = (RelativeLayout)findViewById(R.id.usersetting_usercenter_logout_re);
		aboutUsLayout = (RelativeLayout)findViewById(R.id.usersetting_usercenter_aboutus_re);
		integralLayout = (RelativeLayout)findViewById(R.id.usersetting_usercenter_integral_re);
		prizeLayout = (RelativeLayout)findViewById(R.id.usersetting_usercenter_prize_re);
		settingLayout = (RelativeLayout)findViewById(R.id.usersetting_usercenter_setting_re);
		alertLayout = (RelativeLayout)findViewById(R.id.usersetting_usercenter_alert_re);
		logoutRowLayout = (RelativeLayout)findViewById(R.id.usersetting_usercenter_logout_re);
		// Runs after all row layouts are found, because setClickListeners dereferences each of
		// them.
		setClickListeners();
		myCarText = (TextView)findViewById(R.id.usersetting_usercenter_mycar);
		myCarImage = (ImageView)findViewById(R.id.usersetting_usercenter_mycarimg);
	}
	
	/**
	 * The dialog's find-password button is relabelled "确定" and acts as the confirm button;
	 * onButtonClick tells the buttons apart by id.
	 */
	private void showLogoutDialog() {
		loginDialog = new LoginDialog(UsercenterActivity.this, R.style.dialog);
		loginDialog.setMessageText("您是否真的要退出当前帐号");
		loginDialog.setCancelText("取消");
		loginDialog.setFindPswText("确定");
		loginDialog.setOnButtonClickListener(this);
		loginDialog.show();
	}

	@SuppressLint("NewApi")
	private void initTopBar() {
		backButton = (ImageButton) findViewById(R.id.imgbtn_back_icon);
		// The back button is styled as a ring-framed user photo, and onResume replaces its image
		// via DateUtils.setUserIcon.
		backButton.setBackgroundResource(R.drawable.ring_bg);
		backButton.setImageResource(R.drawable.mainpage_user_photo);
		backButton.setPadding(3, 3, 3, 3);
		backButton.setOnClickListener(new UsercenterLogoutListener(this));

		ImageButton rightIB = (ImageButton) findViewById(R.id.imgbtn_forward_icon);
		rightIB.setVisibility(View.GONE);
		TextView topTitleTV = (TextView) findViewById(R.id.textview_topview_title);
		topTitleTV.setText(R.string.usersetting_usercenter_title);
	}

	private void setClickListeners() {
		infoLayout.setOnClickListener(this);
		carManagerLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		integralLayout.setOnClickListener(this);
		prizeLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		alertLayout.setOnClickListener(this);
		logoutRowLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// One Intent is shared by the branches that start activities; the general-setting branch
		// builds its own.
		Intent intent = new Intent();
		switch(v.getId()) {
		case R.id.usersetting_usercenter_info_re:
			DateUtils.startPersonalInfo(this);
			break;
		case R.id.usersetting_usercenter_prize_re:
			openWebView(ServerUrlResolver.buildHtml5Url("prize"), "奖品卡券");
			break;
		case R.id.usersetting_usercenter_alert_re:
			intent.setClass(getApplicationContext(), AlertSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.usersetting_usercenter_carmanager_re:
			intent.setClass(this, MyCarListActivity.class);
			startActivity(intent);
			break;
		case R.id.usersetting_usercenter_aboutus_re:
			intent.setClass(getApplicationContext(), About_Us_Activity.class);
			startActivity(intent);
			break;
		case R.id.usersetting_usercenter_integral_re:
			openWebView(ServerUrlResolver.buildHtml5Url("integral"), "我的积分");
			break;
		case R.id.usersetting_usercenter_setting_re:
			Intent intent2 = new Intent();
			intent2.setClass(getApplicationContext(), GeneralSetting.class);
			startActivity(intent2);
			break;
		case R.id.usersetting_usercenter_logout_re:
			// Falls through into default, which only breaks, so the dialog is the sole effect.
			showLogoutDialog();
		default:
			break;
		}
	}
	
	/**
	 * WebViewActivity receives the page address under "url" and the screen title under "title" in
	 * the extras.
	 */
	private void openWebView(String url, String title) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		intent.setClass(this, WebViewActivity.class);
		startActivity(intent);
	}
	
	private void loadCarInfo() {
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// A car id of 0 means no car is bound; no request is sent and the placeholder text and
		// image are shown.
		if (loginInfo.getCar_id() == 0) {
			myCarText.setText("未绑定车辆");
			myCarImage.setImageResource(R.drawable.usersetting_usercenter_mycar);
		} else {
			// The request carries the access token, the "car"/"info" action pair, a current
			// timestamp and the bound car id.
			GetCarInfoRequest getCarInfoRequest = new GetCarInfoRequest(loginInfo.getToken().access_token, "APP_ID_PLACEHOLDER", "car", "info", CommonUtils.getTimestamp(), loginInfo.getCar_id());
			GetCarInfoRequestResult getCarInfoRequestResult = new GetCarInfoRequestResult();
			ServerRequest sr = new ServerRequest(getCarInfoRequest, getCarInfoRequestResult, this);
			ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), sr);
		}
	}
	
	/**
	 * Sends the logout request, then blanks the saved credentials, then opens the login screen.
	 */
	private void logoutAndExit() {
		requestLogout();
		clearSavedLogin();
		goToLogin();
	}
	
	protected void requestLogout() {
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// The token is read from the current login info, so this must run before anything clears
		// that session.
		LogoutRequest logoutRequest = new LogoutRequest(loginInfo.getToken().access_token, "user", "logout", CommonUtils.getTimestamp());
		LogoutRequestResult logoutRequestResult = new LogoutRequestResult();
		ServerRequest sr = new ServerRequest(logoutRequest, logoutRequestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), sr);
	}
	
	private void goToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		// Runs before super.onResume. On first launch, onCreate has already called it, so two
		// car-info requests go out.
		loadCarInfo();
		super.onResume();
		MobclickAgent.onResume(this);
		// Refreshes the top-bar photo on each resume, using backButton, which initTopBar set in
		// onCreate.
		DateUtils.setUserIcon(this, backButton, null);
	}

	@Override
	public void onReplyValidData(RequestResult requestResult) {
		// Logout replies are ignored because the screen is already finishing.
		if (requestResult instanceof LogoutRequestResult) {
			return;
		}
		if (requestResult instanceof GetCarInfoRequestResult) {
			GetCarInfoRequestResult getCarInfoRequestResult = (GetCarInfoRequestResult)requestResult;
			// A reply with null data shows the unbound state, the same as a car id of 0.
			if (getCarInfoRequestResult.data != null) {
				myCarText.setText(getCarInfoRequestResult.data.car_no);
				ImageLoader imageLoader = ImageLoader.getInstance();
				// Unlike the ranking avatars, the car logo uses no rounded displayer.
				DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
				imageLoader.displayImage(getCarInfoRequestResult.data.brand_logo, myCarImage, displayImageOptions);
			} else {
				myCarText.setText("未绑定车辆");
				myCarImage.setImageResource(R.drawable.usersetting_usercenter_mycar);
			}
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult requestResult) {
		if (requestResult instanceof RequestFailResult) {
			RequestFailResult requestFailResult = (RequestFailResult)requestResult;
			// Failures with error code 3 produce no toast; every other RequestFailResult shows its
			// error_msg.
			if (requestFailResult.error_code == 3) {
				return;
			}
			Toast.makeText(this, ((RequestFailResult) requestResult).error_msg, 1000).show();
		}
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed rf) {
	}
	
	@Override
	public void onButtonClick(View v) {
		// Confirming logs out, closes the dialog and then finishes this activity, so it does not
		// stay in the back stack under LoginActivity.
		if (v.getId() == R.id.dialog_findpsw) {
			logoutAndExit();
			loginDialog.dismiss();
			finish();
		} else if (v.getId() == R.id.dialog_cance) {
			loginDialog.dismiss();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
