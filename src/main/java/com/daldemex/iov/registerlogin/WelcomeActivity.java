/*
 * Splash screen that turns on Umeng push in onCreate, then posts MSG_LOGIN to WelcomeHandler after
 * one second. hasSavedCredentials loads the stored username and password, which autoLogin sends in
 * a LoginRequest with this activity as callback. On a valid login reply it stores user id, session
 * id, car id and access token in the shared LoginInfo, uploads device info and posts
 * MSG_AUTO_LOGIN. Failed replies and failed requests both open LoginActivity. gotoMain and
 * gotoLogin finish this activity after starting the next one.
 */
package com.daldemex.iov.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.daldemex.iov.AppLog;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.LoginRequest;
import com.daldemex.iov.dataparse.datatype.LoginRequestResult;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.AccessToken;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.message.PushAgent;

public class WelcomeActivity extends Activity implements RequestCallback {

	/**
	 * Preference file and keys read by hasSavedCredentials; the file is opened in MODE_PRIVATE.
	 */
	private String loginPrefsName = "logininfo";
	private String userKey = "user";
	private String passwordKey = "psw";
	/**
	 * Filled by hasSavedCredentials and read by autoLogin, so the credential check must run before
	 * the login request is built.
	 */
	private String username;
	private String password;

	/**
	 * Message codes for WelcomeHandler; each send helper below posts an empty message with one of
	 * these codes after the given delay in milliseconds.
	 */
	private static final int MSG_MAIN = 0;
	private static final int MSG_LOGIN = 1;
	private static final int MSG_AUTO_LOGIN = 2;

	/**
	 * The handler is built with a reference to this activity.
	 */
	private Handler handler = new WelcomeHandler(this);

	private void sendMainDelayed(int delay) {
		handler.sendEmptyMessageDelayed(MSG_MAIN, delay);
	}

	final void sendLoginDelayed(int delay) {
		handler.sendEmptyMessageDelayed(MSG_LOGIN, delay);
	}

	private void sendAutoLoginDelayed(int delay) {
		handler.sendEmptyMessageDelayed(MSG_AUTO_LOGIN, delay);
	}

	ImageView welcomeImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcom_layout);
		welcomeImage = (ImageView)findViewById(R.id.welcome_img);

		// Push is enabled and the app start is reported before the delayed login step is queued.
		PushAgent.getInstance(this).enable();
		PushAgent.getInstance(this).onAppStart();

		// Keeps the splash image up for one second before MSG_LOGIN reaches the handler.
		sendLoginDelayed(1000);
	}

	final void gotoMain() {
		Intent intent = new Intent();
		intent.setClass(this, IOVMainActivity.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back does not return to it.
		finish();
	}

	final void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Missing keys give back the literal "" passed as the default. Then the != check matches that
	 * same reference, and the method returns false.
	 */
	final boolean hasSavedCredentials() {
		SharedPreferences sp = this.getSharedPreferences(loginPrefsName, MODE_PRIVATE);
		username = sp.getString(userKey, "");
		password = sp.getString(passwordKey, "");
		AppLog.debug("Login activity", "username:" + username);
		if (username != "" && password != "") {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The request key is the first 16 characters of the digest of the password key, the one the login
	 * screen encrypted the saved password with.
	 */
	final void autoLogin() {
		String aesKey = CommonUtils.digest("YOUR_PASSWORD_KEY");
		aesKey = aesKey.substring(0, 16);

		// The device token comes from the shared LoginInfo, and a fresh timestamp is taken for
		// each call. The saved username, derived key and saved password go last.
		LoginRequest request = new LoginRequest("", "APP_ID_PLACEHOLDER", "public",
				"login", CommonUtils.getTimestamp(), ServerRequestManager
						.getServerRequestManager().getLoginInfo()
						.getDeviceToken(), "android", username, aesKey,
				password);
		LoginRequestResult result = new LoginRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		// Sent with the application context; replies arrive through this activity's
		// RequestCallback methods.
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), serverRequest);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		// Only LoginRequestResult replies are handled; any other result type leads to no
		// navigation.
		if (result instanceof LoginRequestResult) {
			LoginRequestResult loginResult = (LoginRequestResult) result;

			LoginInfo loginInfo = ServerRequestManager
					.getServerRequestManager().getLoginInfo();
			loginInfo.setUidAndSid(
					loginResult.data.user_id, loginResult.data.sid);
			loginInfo.setCar_id(loginResult.data.car_id);
			AccessToken accessToken = new AccessToken(
					loginResult.data.access_token, loginResult.data.expire_in);
			loginInfo.updateToken(accessToken);
			// Device info is uploaded only after the login state is saved. MSG_AUTO_LOGIN is then
			// posted 100 ms later.
			MobileInfoUploader uploader = new MobileInfoUploader(this);
			uploader.upload();
			sendAutoLoginDelayed(100);
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		// A reply that the server marks as failed and a request that never got a reply both lead
		// to the login screen.
		gotoLogin();
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed typeOfFailedRequest) {
		gotoLogin();
	}

	//统计启动时间
	@Override
	public void onResume() {
		super.onResume();
		// Starts the Umeng analytics session, which onPause below ends.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
