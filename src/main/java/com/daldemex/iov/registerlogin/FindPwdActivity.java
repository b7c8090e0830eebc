/*
 * Password recovery screen that sends an SMS verification code to a phone number, then submits a
 * new password together with that code. It extends Activity directly, so it handles server replies
 * itself. A verify-code reply starts a once-a-second timer task, and a password reply opens
 * LoginActivity. Sending a code first shows a VerificationDialog whose listener is built with this
 * activity, and the countdown handler and timer task are separate classes built with it too. The
 * title comes from an optional "title" intent extra, which is read before the title bar is set up.
 */
package com.daldemex.iov.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.FindPSWRequest;
import com.daldemex.iov.dataparse.datatype.FindPSWRequestResult;
import com.daldemex.iov.dataparse.datatype.VerifyDateRequest;
import com.daldemex.iov.dataparse.datatype.VerifyDateRequestResult;
import com.daldemex.iov.verification.VerificationDialog;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class FindPwdActivity extends Activity implements OnClickListener,
		RequestCallback {

	private EditText phoneEdit;
	private EditText pwdEdit;
	EditText codeEdit;
	private EditText pwdAgainEdit;
	Button sendCodeButton;
	private Button confirmButton;
	private String verifyCode;
	/**
	 * Replaced by startCountdown each time the server confirms that a code was sent.
	 */
	Timer t = new Timer();
	/**
	 * Countdown value in seconds. Every send-code click resets it to 60 before the dialog shows.
	 */
	int countdown = 60;
	Handler handler;
	private String phoneNumber;
	private String newPwd;
	private String aesKey;
	private String pageTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_password_main);
		// readTitleExtra must run before setupTitleBar, which picks the title from pageTitle.
		// requestWindowFeature is still allowed after super.onCreate as long as it comes before
		// setContentView.
		readTitleExtra();
		setupTitleBar();

		bindViews();

		handler = new FindPwdCountdownHandler(this);

	}

	private void readTitleExtra() {
		Bundle bundle = getIntent().getExtras();
		// Without extras, pageTitle stays null and the default title is used.
		if (bundle != null) {
			pageTitle = bundle.getString("title");

		}
	}

	private void startCountdown() {
		t = new Timer();
		final FindPwdCountdownTask task = new FindPwdCountdownTask(this);
		// The task first runs after one second, then every second, on the Timer's own thread
		// rather than the UI thread.
		t.schedule(task, 1000, 1000);
	}

	private boolean passwordsMatch() {
		// Compares the raw text without trimming, so a trailing space makes two passwords differ.
		return pwdEdit.getText().toString()
				.equals(pwdAgainEdit.getText().toString());
	}

	private void validateAndSubmit() {
		// Checks run in order: phone, then code, then password. The first failure shows a toast
		// and focuses that field. For example, a filled phone with an empty code shows the
		// enter-code message, and matching but empty passwords fall through to the mismatch
		// message.
		if (phoneEdit.getText().toString().length() > 0) {
			if (codeEdit.getText().toString().length() > 0) {
				if (passwordsMatch()
						&& pwdEdit.getText().toString().length() > 0) {
					submitFindPassword();
				} else {
					Toast.makeText(this, "您输入的两次密码不一致，请重新输入", Toast.LENGTH_SHORT)
							.show();
					pwdEdit.requestFocus();
					return;
				}
			} else {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				codeEdit.requestFocus();
				return;
			}
		} else {
			Toast.makeText(this, "输入的手机号不能为空", Toast.LENGTH_SHORT).show();
			phoneEdit.requestFocus();
			return;
		}

	}

	private void showVerificationDialog() {
		VerificationDialog dialog = new VerificationDialog(this, R.style.dialog);
		dialog.setListener(new FindPwdVerificationCallback(this));
		dialog.show();
	}

	// sendcode
	protected void requestVerifyCode() {
		// The phone number is trimmed here, though onClick checked its untrimmed length. A
		// VerifyDateRequestResult reply starts the countdown in onReplyValidData.
		VerifyDateRequest dateRequest = new VerifyDateRequest("", "YOUR_CLIENT_ID",
				"public", "verify", CommonUtils.getTimestamp(), phoneEdit
						.getText().toString().trim(), LoginConfig.verifyType);
		VerifyDateRequestResult dateRequestResult = new VerifyDateRequestResult();
		ServerRequest serverRequest = new ServerRequest(dateRequest,
				dateRequestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), serverRequest);
	}

	// submit
	private void submitFindPassword() {
		phoneNumber = phoneEdit.getText().toString().trim();
		// The key is the first 16 characters of DeviceInfo.deriveKey's result, so substring needs
		// at least 16 characters. The new password goes into the request encrypted with this key.
		// The phone number is trimmed but the password is not.
		aesKey = DeviceInfo.deriveKey("YOUR_KEY_SEED").substring(0, 16);
		newPwd = pwdEdit.getText().toString();
		verifyCode = codeEdit.getText().toString();
		FindPSWRequest request = new FindPSWRequest("", "YOUR_CLIENT_ID", "public",
				"forget", CommonUtils.getTimestamp(), phoneNumber, verifyCode,
				aesKey, DeviceInfo.encrypt(aesKey, newPwd));
		FindPSWRequestResult result = new FindPSWRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), serverRequest);
	}

	private void bindViews() {
		phoneEdit = (EditText) findViewById(R.id.edit_input_phonenum);
		pwdEdit = (EditText) findViewById(R.id.edit_input_pwd);
		codeEdit = (EditText) findViewById(R.id.edit_input_code);
		pwdAgainEdit = (EditText) findViewById(R.id.edit_input_pwd_again);
		sendCodeButton = (Button) findViewById(R.id.btn_send_code);
		confirmButton = (Button) findViewById(R.id.btn_findpwd_confirm);
		sendCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void setupTitleBar() {
		ImageButton rightImageButton = (ImageButton) findViewById(R.id.imgbtn_back_icon);
		rightImageButton.setVisibility(View.GONE);
		TextView rightTextButton = (TextView) findViewById(R.id.imgbtn_back_txt);
		rightTextButton.setVisibility(View.VISIBLE);
		rightTextButton.setText("关闭");
		rightTextButton.setOnClickListener(new FindPwdCloseClickListener(this));
		ImageButton forwardImageButton = (ImageButton) findViewById(R.id.imgbtn_forward_icon);
		forwardImageButton.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.textview_topview_title);
		// Only the title 重置密码 is shown, compared ignoring case. Any other or missing title gets
		// R.string.findpwd_title.
		if (pageTitle != null && pageTitle.equalsIgnoreCase("重置密码")) {
			title.setText(pageTitle);

		} else {
			title.setText(R.string.findpwd_title);
		}
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		// Replies are told apart by result type, and any other valid result is ignored.
		if (result instanceof FindPSWRequestResult) {
			Toast.makeText(this, "密码更改成功", Toast.LENGTH_SHORT).show();

			goToLogin();

		} else if (result instanceof VerifyDateRequestResult) {
			startCountdown();
			Toast.makeText(this, "验证码已发出，请查收短信", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Opens LoginActivity after a successful change; this activity is not finished here.
	 */
	private void goToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		if (result instanceof RequestFailResult) {
			RequestFailResult failResult = (RequestFailResult) result;
			// Code 2001 gets a fixed wrong-phone message, while 2006 and every other code show the
			// server's error_msg. Failed results that are not RequestFailResult show nothing.
			switch (failResult.error_code) {
			case 2001:
				Toast.makeText(this, "您输入的手机号不正确。请重新输入。", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2006:
				Toast.makeText(this, failResult.error_msg, Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				Toast.makeText(this, failResult.error_msg, Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed result) {
		// A connection failure shows a generic message and leaves the form as it was.
		Toast.makeText(this, "连接服务失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_code:
			// Exactly 11 characters are required, counted untrimmed. For example, 10 digits gets
			// the too-short toast, and so do 11 digits followed by a space (12 characters).
			if (phoneEdit.getText().length() == 11) {
				countdown = 60;
				showVerificationDialog();
			} else {
				Toast.makeText(this, "您输入的手机号不足11位，请重新输入", Toast.LENGTH_SHORT)
						.show();
				phoneEdit.requestFocus();
				return;
			}
			break;
		case R.id.btn_findpwd_confirm:
			validateAndSubmit();
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics call, paired with the one in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
