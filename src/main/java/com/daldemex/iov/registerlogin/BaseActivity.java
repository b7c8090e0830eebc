/*
 * Base for screens that share a template setup, network reply handling and content sharing.
 * onCreate calls the subclass's initTitle and initViews, then creates a ShareHelper that reports
 * back to this activity, and a progress dialog. The RequestCallback handlers only dismiss that
 * dialog and toast failures, so a subclass that overrides them decides whether to call up. When a
 * share completes, a ShareIntegralRequest is sent, but only for three specific screens.
 */
package com.daldemex.iov.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.daldemex.commoncomponent.share.ShareListener;
import com.daldemex.commoncomponent.share.ShareHelper;
import com.daldemex.iov.dataparse.datatype.ShareIntegralRequest;
import com.daldemex.iov.dataparse.datatype.ShareIntegralRequestResult;
import com.daldemex.iov.usersettings.RankingActivity;
import com.daldemex.iov.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import java.io.File;

public abstract class BaseActivity extends Activity implements ShareListener,
		RequestCallback {
	public ShareHelper mShare;
	public ImageView iov_top_title_right_img;
	/**
	 * Created in onCreate but never shown here. Every reply handler and onDestroy dismiss it only
	 * while it is showing, so they do nothing if no subclass has shown it.
	 */
	public GeneralProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call setContentView before super.onCreate, since initTitle and initViews
		// look up views straight away.
		initTitle();
		initViews();
		mShare = new ShareHelper(this);
		mShare.setShareListener(this);
		mProgressDialog = new GeneralProgressDialog(this);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		// Only a RequestFailResult carries error_msg. Other failed result types just dismiss the
		// dialog.
		if (result instanceof RequestFailResult) {
			Toast.makeText(this, ((RequestFailResult) result).error_msg,
					Toast.LENGTH_LONG).show();
		}
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a showing dialog from outliving the activity's window.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public abstract void initTitle();

	public abstract void initViews();

	@Override
	public void onRequestFailed(ServerReply.RequestFailed result) {
		Toast.makeText(this, "连接服务器失败。。。。", Toast.LENGTH_LONG).show();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void startShare(File file) {
		// A null file is ignored and no share starts.
		if (file != null) {
			mShare.share(file);
		}

	}

	private void shareintegralRequest(int global_code) {
		ShareIntegralRequest shareRequest = new ShareIntegralRequest(
				global_code);
		ShareIntegralRequestResult shareRequestResult = new ShareIntegralRequestResult();
		// With a null callback, no activity is told about the reply to this request.
		ServerRequest serverRequest = new ServerRequest(shareRequest,
				shareRequestResult, null);
		ServerRequestManager.getServerRequestManager().requestData(this,
				serverRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is also passed to ShareHelper, whatever its requestCode.
		mShare.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onComplete(SHARE_MEDIA media, int eCode, SocializeEntity entity) {
		// The code sent depends on the concrete screen: IOVMainActivity sends 0, StatActivity 1,
		// RankingActivity 5, and any other subclass sends nothing. eCode is not checked, so every
		// completion callback triggers the request.
		if (this instanceof IOVMainActivity) {
			shareintegralRequest(0);
		} else if (this instanceof StatActivity) {
			shareintegralRequest(1);
		} else if (this instanceof RankingActivity) {
			shareintegralRequest(5);
		}
	}
}
