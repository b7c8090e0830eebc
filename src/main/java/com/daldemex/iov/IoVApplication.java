/*
 * Application entry point that wires up process-wide services before any screen runs: the request
 * manager, location, server URL, Baidu map SDK, image loader and Umeng push handlers. It is also a
 * RequestCallback. A valid login reply stores the user ids and access token in the shared
 * LoginInfo and opens the main screen, while a failed reply opens the login screen.
 */
package com.daldemex.iov;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.daldemex.iov.dataparse.datatype.LoginRequestResult;
import com.daldemex.iov.registerlogin.IOVMainActivity;
import com.daldemex.iov.registerlogin.LoginActivity;
import com.daldemex.iov.vib.LocationProvider;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.AccessToken;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

public class IoVApplication extends Application implements RequestCallback {
	private static final String TAG = "IoVApplication";

	private String loginInfoKey = "logininfo";
	private String userKey = "user";
	private String passwordKey = "psw";
	private String userName;
	private String sessionId;
	private PushAgent pushAgent;
	private static Context appContext;
	private boolean debugEnabled = true;

	@Override
	public void onCreate() {
		super.onCreate();

		// Stored first, so getAppContext works for everything initialised below it.
		appContext = getApplicationContext();

		
		ServerRequestManager.getServerRequestManager();
		ServerRequestManager.initManager(appContext);

		new LocationProvider();

		// A stored flag of true picks the remote URL; false or unset picks the backup. The
		// iov.server.url system property then overrides either.
		ServerUrlResolver.serverUrl = LocalStore.getServerFlag(this) ? ServerUrlResolver.REMOTE_SERVER_URL
				: ServerUrlResolver.BACKUP_SERVER_URL;
		String url = System.getProperty("iov.server.url");
		if (url != null) ServerUrlResolver.serverUrl = url;
		Log.d(TAG, "SERVER_URL is : " + ServerUrlResolver.serverUrl);
		// Passes the resolved URL to the request manager; later changes to
		// ServerUrlResolver.serverUrl are not passed on from here.
		ServerRequestManager.getServerRequestManager().setServerUrl(
				ServerUrlResolver.serverUrl);

		SDKInitializer.initialize(this);

		// Must run before any ImageLoader.getInstance use, such as DateUtils.setUserIcon.
		initImageLoader(getApplicationContext());
		
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(true);
		com.umeng.analytics.MobclickAgent.onResume(this);
		
		PushClickHandler clickHandler = new PushClickHandler(this);
		pushAgent.setNotificationClickHandler(clickHandler);
		
		PushMessageHandler messageHandler = new PushMessageHandler(this);
		pushAgent.setMessageHandler(messageHandler);
		ServerRequestManager.getServerRequestManager().setClass(LoginActivity.class);
	}

	public static void initImageLoader(Context context) {
		// Threads run at priority 3, memory keeps one size per image, disk files are named by the
		// MD5 of the URL and tasks load in FIFO order.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	private void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), LoginActivity.class);
		// NEW_TASK is needed because the activity is started from the application context, not
		// from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void gotoMain() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), IOVMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		// Only login replies are handled; other result types are ignored.
		if (result instanceof LoginRequestResult) {
			LoginRequestResult userResult = (LoginRequestResult) result;
			LoginInfo loginInfo = ServerRequestManager.getServerRequestManager()
					.getLoginInfo();
			// The ids and token are saved before the screen switch, so the main screen starts with
			// a filled LoginInfo.
			loginInfo.setUidAndSid(userResult.data.user_id,
					userResult.data.sid);
			loginInfo.updateToken(new AccessToken(userResult.data.access_token,
					userResult.data.expire_in));
			gotoMain();
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		// Any failed reply, login or not, sends the user to the login screen.
		gotoLogin();

	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failReason) {

	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Log.i(TAG, "onTrimMemory ..." + "level=" + level + " ,loginInfo:"
				+ ServerRequestManager.getServerRequestManager().getLoginInfo());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.i(TAG, "onLowMemory ..."
				+ ServerRequestManager.getServerRequestManager().getLoginInfo());
	}

	public static Context getAppContext() {
		return appContext;
	}

}
