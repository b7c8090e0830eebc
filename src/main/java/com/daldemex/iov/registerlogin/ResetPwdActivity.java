/*
 * Lets the user reset their password from a code and a new password typed twice. onCreate sets the
 * layout and swaps the top bar's back icon for a close label. It also makes this activity the
 * listener for the confirm button. A click runs validateAndSubmit, which checks the fields
 * locally; only input that passes reaches sendResetRequest. That method encrypts every field and
 * hands a ResetPwdRequest to the shared ServerRequestManager. The manager answers through the
 * RequestCallback methods: a valid ResetPwdResult shows success and opens LoginActivity, while
 * server errors and connection failures only show a toast.
 */
package com.daldemex.iov.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.ResetPwdRequest;
import com.daldemex.iov.dataparse.datatype.ResetPwdResult;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

public class ResetPwdActivity extends Activity implements View.OnClickListener, RequestCallback{	
	private String pageTitle;
	private EditText codeInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private Button confirmButton;
	private String newPassword;
	private String cachedValue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_password_main);
		loadTitleExtra();
		setupTopBar();
		
		bindViews();
	}
	
	/**
	 * Reads the optional "title" extra; pageTitle stays null when the intent has no extras or no
	 * such key.
	 */
	private void loadTitleExtra(){
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			pageTitle = extras.getString("title");
		}
	}
	
	/**
	 * Exact string comparison, so spaces count; two empty fields also match, which is why
	 * validateAndSubmit checks for empty fields first.
	 */
	private boolean passwordsMatch(){
		return newPwdInput.getText().toString().equals(confirmPwdInput.getText().toString());
	}
	/**
	 * Checks run in order: any empty field, then mismatched passwords, then a code equal to the
	 * new password. Each failure shows a toast and sends nothing. The mismatch case also moves
	 * focus back to the new-password field.
	 */
	private void validateAndSubmit(){
		if(codeInput.getText().toString().equals("") || newPwdInput.getText().toString().equals("") || confirmPwdInput.getText().toString().equals("")){
			Toast.makeText(ResetPwdActivity.this, "请填写所有信息", Toast.LENGTH_SHORT).show();
		}else{
			if(codeInput.getText().toString().length()>0){
				if(passwordsMatch() && newPwdInput.getText().toString().length()>0){
					// Rejects input where the code text and the new password are the same string.
					if(codeInput.getText().toString().equals(newPwdInput.getText().toString())){
						Toast.makeText(ResetPwdActivity.this, "您输入的密码全部一样，请重新输入", Toast.LENGTH_SHORT).show();
					}else{
						sendResetRequest();
					}
				}else{
					Toast.makeText(ResetPwdActivity.this, "您输入的两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
					newPwdInput.requestFocus();
				}
					
			}else{
				Toast.makeText(ResetPwdActivity.this, "请填写所有信息", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	private void sendResetRequest(){
		// The key is the first 16 characters of the digest, so digest must return at least that
		// many or substring throws. The same key encrypts all three fields and is also sent in the
		// request.
		String accesskey = DeviceInfo.digest("3bbe943bb1a5553f");
		accesskey = accesskey.substring(0, 16);
		newPassword = newPwdInput.getText().toString();
		ResetPwdRequest request = new ResetPwdRequest(DeviceInfo.encrypt(accesskey,codeInput.getText().toString()), DeviceInfo.encrypt(accesskey, newPwdInput.getText().toString()),DeviceInfo.encrypt(accesskey, confirmPwdInput.getText().toString()),accesskey);
		ResetPwdResult result = new ResetPwdResult();
		// This activity is the callback, so the reply arrives in onReplyValidData,
		// onReplyFailedResult or onRequestFailed.
		ServerRequest serverRequest = new ServerRequest(request,result, ResetPwdActivity.this);	
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(),serverRequest);
	}
	
	private void bindViews(){
		codeInput = (EditText)findViewById(R.id.edit_input_code);
		newPwdInput = (EditText)findViewById(R.id.edit_input_pwd);
		confirmPwdInput = (EditText)findViewById(R.id.edit_input_pwd_again);
		confirmButton = (Button)findViewById(R.id.btn_findpwd_confirm);
		confirmButton.setOnClickListener(this);
	}
	
	
	private void setupTopBar(){
		ImageButton backButton = (ImageButton)findViewById(R.id.imgbtn_back_icon);
		backButton.setVisibility(View.GONE);
		TextView closeView = (TextView)findViewById(R.id.imgbtn_back_txt);
		closeView.setVisibility(View.VISIBLE);
		closeView.setText("关闭");
		closeView.setOnClickListener(new ResetPwdCloseListener(ResetPwdActivity.this));
		ImageButton forwardBtn = (ImageButton)findViewById(R.id.imgbtn_forward_icon);
		forwardBtn.setVisibility(View.GONE);
		TextView titleView = (TextView)findViewById(R.id.textview_topview_title);
		titleView.setText("修改密码");
	}
	

	
	
	/**
	 * Only a ResetPwdResult counts as success; any other result type is ignored.
	 */
	@Override
	public void onReplyValidData(RequestResult result) {
		if(result instanceof ResetPwdResult){
			Toast.makeText(ResetPwdActivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();
			goToLogin();
		}
	}

	private void goToLogin() {
		Intent intent=new Intent();
		intent.setClass(ResetPwdActivity.this, LoginActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Code 2001 gets a fixed local message; every other code, 2006 included, shows the server's
	 * error_msg as given. Results that are not RequestFailResult are ignored.
	 */
	@Override
	public void onReplyFailedResult(RequestResult result) {
		if(result instanceof RequestFailResult){
			RequestFailResult failedResult = (RequestFailResult)result;
			switch(failedResult.error_code){
			case 2001:
				Toast.makeText(ResetPwdActivity.this, "您输入的手机号不正确。请重新输入。", Toast.LENGTH_SHORT).show();
				break;
			case 2006:
				Toast.makeText(ResetPwdActivity.this, failedResult.error_msg, Toast.LENGTH_SHORT).show();
			break;
			default:
				Toast.makeText(ResetPwdActivity.this, failedResult.error_msg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	/**
	 * Covers a failed connection rather than a server-side error; the response's contents are not
	 * read.
	 */
	@Override
	public void onRequestFailed(ServerReply.RequestFailed response) {
		Toast.makeText(ResetPwdActivity.this, "连接服务失败", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_findpwd_confirm:
			validateAndSubmit();
			break;
		}
	}
	
	/**
	 * Reports this screen to the analytics agent; onPause makes the matching call.
	 */
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
