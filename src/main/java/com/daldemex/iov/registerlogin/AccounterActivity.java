/*
 * Shows the account screen: the saved login name, two entries that open password screens, and a
 * logout entry. BaseActivity's onCreate drives setup by calling initTitle and initViews, so the
 * layout must be set before it runs. Logout first goes through a confirmation dialog whose button
 * listeners are separate classes that receive this activity. clearSavedLogin, requestLogout and
 * goToLogin are the non-private logout steps the class offers. This class overrides no reply
 * callbacks, so replies to its logout request reach BaseActivity's handlers.
 */
package com.daldemex.iov.registerlogin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.iov.AppLog;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.LogoutRequest;
import com.daldemex.iov.dataparse.datatype.LogoutRequestResult;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

public class AccounterActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout resetPwdLayout;
	private RelativeLayout changePwdLayout;
	private RelativeLayout logoutLayout;
	private TextView loginNameText;
	/**
	 * Name of the SharedPreferences file that both initViews and clearSavedLogin open; userKey and
	 * pswKey are the entries read and blanked in it.
	 */
	private String preferencesName = "logininfo";
	private String userKey = "user";
	private String pswKey = "psw";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window feature and layout are set before super.onCreate because BaseActivity.onCreate at
		// once runs initTitle and initViews, and their findViewById calls need the content view.
		// requestWindowFeature must also come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acount_layout);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initTitle() {
		RelativeLayout layout_left = (RelativeLayout) this
				.findViewById(R.id.iov_title_left_re);
		RelativeLayout layout_right = (RelativeLayout) this
				.findViewById(R.id.iov_title_right_re);
		ImageView iov_top_title_right_img = (ImageView) this
				.findViewById(R.id.iov_top_title_right_img);
		ImageView iov_top_title_left_img = (ImageView) this
				.findViewById(R.id.iov_top_title_left_img);
		TextView iov_top_title_left_txt = (TextView) this
				.findViewById(R.id.iov_top_title_left_txt);
		TextView iov_top_title_left_msg_txt = (TextView) this
				.findViewById(R.id.iov_top_title_left_msg_txt);
		TextView iov_top_title_right_txt = (TextView) this
				.findViewById(R.id.iov_top_title_right_txt);
		TextView iov_top_title = (TextView) this
				.findViewById(R.id.iov_top_title);
		iov_top_title.setText("账户");

		// The right-hand image is made INVISIBLE rather than GONE, so it still takes up its space
		// in the title bar.
		layout_left.setOnClickListener(new AccounterCloseListener(this));
		iov_top_title_left_img.setImageResource(R.drawable.iov_top_back_icon);
		iov_top_title_right_img.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initViews() {
		resetPwdLayout = (RelativeLayout) findViewById(R.id.resetpwd);
		changePwdLayout = (RelativeLayout) findViewById(R.id.findpwd);
		logoutLayout = (RelativeLayout) findViewById(R.id.logout);

		logoutLayout.setOnClickListener(this);
		resetPwdLayout.setOnClickListener(this);
		changePwdLayout.setOnClickListener(this);

		loginNameText = (TextView) findViewById(R.id.loginname);
		Context context = getApplicationContext();
		// Mode 0 is MODE_PRIVATE. If no login was ever saved, or clearSavedLogin has blanked it,
		// the name shows as an empty string.
		SharedPreferences pref = context.getSharedPreferences(
				preferencesName, 0);
		String account = pref.getString(userKey, "");
		loginNameText.setText(account);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Opens FindPwdActivity with the title 重置密码. That screen shows this title only when the
		// extra equals it, and otherwise falls back to its default title.
		case R.id.resetpwd:
			intent.putExtra("title", "重置密码");
			intent.setClass(AccounterActivity.this, FindPwdActivity.class);
			startActivity(intent);
			break;
		// The findpwd view opens ResetPwdActivity with the title 修改密码.
		case R.id.findpwd:
			intent.putExtra("title", "修改密码");
			intent.setClass(AccounterActivity.this, ResetPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.logout:
			showLogoutDialog();
			break;
		}
	}

	private void showLogoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AccounterActivity.this);
		// Asks whether to really log out of the current account. The Yes and No handlers are
		// separate listener classes built with this activity.
		builder.setMessage("是否真的要退出当前帐号")
				.setPositiveButton("是",
						new AccounterConfirmClickListener(this))
				.setNegativeButton("否", new AccounterNoOpClickListener(this));
		builder.create().show();
	}

	final void clearSavedLogin() {
		Context context = getApplicationContext();
		SharedPreferences pref = context.getSharedPreferences(
				preferencesName, 0);
		SharedPreferences.Editor edit = pref.edit();
		// The entries are overwritten with empty strings rather than removed, so readers such as
		// initViews still get an empty string. commit writes synchronously and returns whether it
		// succeeded. The log below reads the values back and reports true for the password once it
		// is blank.
		edit.putString(userKey, "");
		edit.putString(pswKey, "");
		boolean res = edit.commit();
		if (res) {
			AppLog.debug("Login activity", "commit ok");
		}
		AppLog.debug(
				"Login activity",
				"username:" + pref.getString(userKey, "") + "password cleared:"
						+ pref.getString(pswKey, "").isEmpty());

	}

	protected void requestLogout() {
		LoginInfo info = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		// Uses the access token of the current login held by the ServerRequestManager singleton,
		// plus a fresh timestamp. Passing this as the callback sends the reply to BaseActivity's
		// handlers, which dismiss a showing progress dialog and toast a RequestFailResult message.
		LogoutRequest request = new LogoutRequest(info.getToken().access_token,
				"user", "logout", CommonUtils.getTimestamp());
		LogoutRequestResult result = new LogoutRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), serverRequest);
	}

	/**
	 * Starts LoginActivity; this activity is not finished here.
	 */
	final void goToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics call, paired with the one in onPause so each visit to this screen is
		// recorded.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
