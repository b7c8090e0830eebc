/*
 * Settings screen that shows the cache size, offers a confirm-then-clear dialog and opens the
 * account and about screens. It also keeps two switches in sync with the server. onCreate reads
 * the login info and requests personal info, whose reply sets both switches. Toggling a switch
 * sends a control request and shows a non-cancelable progress dialog. Every reply path (valid
 * data, failed result, connection failure) dismisses that dialog, and both failure paths flip the
 * toggled switch back.
 */
package com.daldemex.iov.usersettings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.aboutus.About_Us_Activity;
import com.daldemex.iov.dataparse.datatype.ConcealControlRequest;
import com.daldemex.iov.dataparse.datatype.ConcealControlRequestResult;
import com.daldemex.iov.dataparse.datatype.MessageControlRequest;
import com.daldemex.iov.dataparse.datatype.MessageControlRequestResult;
import com.daldemex.iov.dataparse.datatype.PersonalInfoRequest;
import com.daldemex.iov.dataparse.datatype.PersonalInfoRequestResult;
import com.daldemex.iov.registerlogin.AccounterActivity;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.iov.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.text.DecimalFormat;

public class GeneralSetting extends BaseActivity implements android.view.View.OnClickListener, WiperSwitch.OnChangedListener, RequestCallback {
	TextView cacheSizeText;
	private RelativeLayout pushLayout;
	private RelativeLayout cleanCacheLayout;
	private RelativeLayout accountLayout;
	private RelativeLayout aboutLayout;
	private WiperSwitch pushSwitch;
	private WiperSwitch tipSwitch;
	private WiperSwitch noticeSwitch;
	private PersonalInfoRequestResult.PersonalInfo personalInfo;

	private LoginInfo loginInfo;
	private GeneralProgressDialog progressDialog;
	private ProgressDialog checkVersionDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist if the base class
		// looks them up while it is created.
		setContentView(R.layout.personal_generalsettings);
		super.onCreate(savedInstanceState);
		// Must be assigned before requestPersonalInfo, which reads the access token from it.
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// The reply comes back through onReplyValidData, which sets both switches from it.
		requestPersonalInfo();
	}

	@Override
	public void initTitle() {
		RelativeLayout titleLeftLayout = (RelativeLayout) this.findViewById(R.id.iov_title_left_re);
		RelativeLayout titleRightLayout = (RelativeLayout) this.findViewById(R.id.iov_title_right_re);
		ImageView title_right_img = (ImageView) findViewById(R.id.iov_top_title_right_img);
		ImageView title_left_img = (ImageView) findViewById(R.id.iov_top_title_left_img);
		TextView title_left_txt = (TextView) findViewById(R.id.iov_top_title_left_txt);
		TextView title_left_msg_txt = (TextView) findViewById(R.id.iov_top_title_left_msg_txt);
		TextView title_right_txt = (TextView) findViewById(R.id.iov_top_title_right_txt);
		TextView title_txt = (TextView) findViewById(R.id.iov_top_title);
		title_txt.setText("\u8bbe\u7f6e");
		title_txt.setVisibility(View.INVISIBLE);
		titleLeftLayout.setOnClickListener(new GeneralSettingCloseListener(this));
		title_left_img.setImageResource(R.drawable.iov_top_back_icon);

		title_right_img.setImageResource(R.drawable.title_setting_icon);
		titleRightLayout.setOnClickListener(new GeneralSettingNoopListener(this));
	}

	@Override
	public void initViews() {
		initCacheViews();
		accountLayout = (RelativeLayout) this.findViewById(R.id.acount_re);
		aboutLayout = (RelativeLayout) this.findViewById(R.id.about_re);
		accountLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);

		tipSwitch = (WiperSwitch) findViewById(R.id.tip_switch);
		tipSwitch.setOnChangedListener(this);
	}

	private void initCacheViews() {
		cleanCacheLayout = (RelativeLayout) findViewById(R.id.usersetting_generalsetting_cleancache_re);
		pushLayout = (RelativeLayout) this.findViewById(R.id.push_re);
		cacheSizeText = (TextView) findViewById(R.id.usersetting_generalsetting_cleancache_txt);
		pushSwitch = (WiperSwitch) this.findViewById(R.id.usercenter_msg_push_switch);
		pushSwitch.setOnChangedListener(this);
		// Any failure from the package lookup is swallowed, so the cache size text and the click
		// bindings below are still set.
		try {
			getVersionName();
		} catch (Exception e) {

		}

		cacheSizeText.setText(formatCacheSize());
		bindCacheClicks();
	}

	private void bindCacheClicks() {
		cleanCacheLayout.setOnClickListener(this);
		pushLayout.setOnClickListener(this);

	}

	private String getVersionName() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packInfo.versionName;
	}

	/**
	 * Uses 1024-based units with the pattern "#.00". For example, 1536 bytes is not below 1024 but
	 * is below 1048576, so it becomes 1536 / 1024 = 1.5, formatted as "1.50K". 500 bytes gives
	 * "500.00B", and 0 returns "0B" without formatting.
	 */
	final String formatCacheSize() {
		long cacheSize = CacheUtils.getTotalCacheSize(this);
		DecimalFormat df = new DecimalFormat("#.00");
		return (cacheSize == 0) ? "0B"
				: (cacheSize < 1024) ? df.format((double) cacheSize) + "B" : (cacheSize < 1048576) ? df.format((double) cacheSize / 1024) + "K" : df
						.format((double) cacheSize / 1048576) + "M";
	}

	private void showCheckVersionDialog() {
		checkVersionDialog = new ProgressDialog(this);
		checkVersionDialog.setTitle(getResources().getString(R.string.usersetting_generalsetting_checkver));
		checkVersionDialog.show();
	}
	
	/**
	 * The request carries the stored access token and this activity as its callback, so the
	 * filled-in result reaches onReplyValidData or one of the failure methods.
	 */
	private void requestPersonalInfo() {
		PersonalInfoRequest request = new PersonalInfoRequest(loginInfo.getToken().access_token, "YOUR_APP_ID", "user", "info", DeviceInfo.get());
		PersonalInfoRequestResult result = new PersonalInfoRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
	}

	/**
	 * enable is 1 or 0 from the tip switch. This request is built without the token and is sent
	 * with the activity as context, not the application context.
	 */
	private void requestConcealControl(int enable) {
		ConcealControlRequest request = new ConcealControlRequest(enable);
		ConcealControlRequestResult result = new ConcealControlRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
	}

	/**
	 * controlName selects the setting on the server, and enable carries the inverted push switch
	 * value chosen in onChanged.
	 */
	private void requestMessageControl(String controlName, int enable) {
		MessageControlRequest request = new MessageControlRequest(loginInfo.getToken().access_token, "YOUR_APP_ID", "user", controlName, DeviceInfo.get(), enable);
		MessageControlRequestResult result = new MessageControlRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
	}

	private void showClearCacheDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// With cancelable set to false, back cannot dismiss the dialog, so it closes through OK or
		// Cancel.
		builder.setMessage(R.string.settings_clean_cache).setCancelable(false).setPositiveButton(android.R.string.ok, new ClearCacheConfirmListener(this))
				.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		// Only three ids act here; a click on the push layout reaches the default case and does
		// nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.acount_re:
			intent.setClass(this, AccounterActivity.class);
			startActivity(intent);
			break;
		case R.id.about_re:
			intent.setClass(this, About_Us_Activity.class);
			startActivity(intent);
			break;
		case R.id.usersetting_generalsetting_cleancache_re:
			showClearCacheDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onChanged(WiperSwitch wiperSwitch, boolean checkState) {
		// The tip switch sends 1 when turned on and 0 when turned off. The push switch is
		// inverted, sending 0 when on and 1 when off, which matches onReplyValidData checking it
		// for msg_enable 0. Each branch then shows a progress dialog that a reply callback
		// dismisses.
		switch (wiperSwitch.getId()) {
		case R.id.tip_switch:
			if (checkState) {
				requestConcealControl(1);
				progressDialog = new GeneralProgressDialog(this, "");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			else {
				requestConcealControl(0);
				progressDialog = new GeneralProgressDialog(this, "");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			break;
		case R.id.usercenter_msg_push_switch:
			if (checkState) {
				requestMessageControl("message_Control", 0);
				progressDialog = new GeneralProgressDialog(this, "");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			else {
				requestMessageControl("message_Control", 1);
				progressDialog = new GeneralProgressDialog(this, "");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onReplyValidData(RequestResult requestResult) {
		// msg_enable 0 checks the push switch and conceal_enable 1 checks the tip switch; for
		// example, 0 and 0 give push on and tip off. The null checks cover a reply that arrives
		// before the switches are looked up.
		if (requestResult instanceof PersonalInfoRequestResult) {
			personalInfo = ((PersonalInfoRequestResult) requestResult).data;
			if (personalInfo.msg_enable == 0) {
				if (pushSwitch != null)
					pushSwitch.setChecked(true);
			}
			else {
				if (pushSwitch != null)
					pushSwitch.setChecked(false);
			}
			if (personalInfo.conceal_enable == 1) {
				if (tipSwitch != null)
					tipSwitch.setChecked(true);
			}
			else {
				if (tipSwitch != null)
					tipSwitch.setChecked(false);
			}
		}
		else if (requestResult instanceof MessageControlRequestResult) {
		}
		else if (requestResult instanceof ConcealControlRequestResult) {

		}
		// Runs for every valid reply, including personal info, which has no dialog of its own.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void onReplyFailedResult(RequestResult requestResult) {
		// A failed control request flips its switch back, so the switch again matches the server's
		// state; other failed requests only show the server's error message.
		if (requestResult instanceof RequestFailResult) {
			RequestFailResult tempResult = (RequestFailResult) requestResult;
			if (tempResult.request instanceof MessageControlRequest) {
				pushSwitch.setChecked(pushSwitch.getChecked() ? false : true);
			}
			else if (tempResult.request instanceof ConcealControlRequest) {
				tipSwitch.setChecked(tipSwitch.getChecked() ? false : true);
			}
			Toast.makeText(this, tempResult.error_msg, 1000).show();
		}
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failed) {
		// A connection failure shows a fixed message and then rolls back the toggled switch in the
		// same way as a failed result.
		Toast.makeText(this, "连接服务器失败", 1000).show();
		if (failed.request instanceof MessageControlRequest) {
			pushSwitch.setChecked(pushSwitch.getChecked() ? false : true);
		}
		else if (failed.request instanceof ConcealControlRequest) {
			tipSwitch.setChecked(tipSwitch.getChecked() ? false : true);
		}
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the onPause call so the analytics agent records the time this screen is in
		// the foreground.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
