/*
 * Shows one message fetched from the server by the id passed in the MSG_ID intent extra. onCreate
 * hides the detail area, shows a progress dialog and sends a single request. The RequestCallback
 * methods then either fill and reveal the detail area or show an error toast, and each of them
 * dismisses the dialog. The message's own title, if it is not blank, replaces the fixed title set
 * in initTitleBar.
 */
package com.daldemex.iov.msgpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.MsgDetailRequest;
import com.daldemex.iov.dataparse.datatype.MsgDetailRequestResult;
import com.daldemex.iov.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

public class MsgDetailActivity extends Activity implements RequestCallback {
	/**
	 * Intent extra key for the message id; when the extra is missing the id is -1, and that value
	 * is still sent in the request.
	 */
	public static final String 	MSG_ID_EXTRA 	= "MSG_ID";
	private int 				msgId;

	private RelativeLayout		detailLayout;
	private TextView			dateView;
	private TextView			timeView;
	private TextView			contentView;
	private GeneralProgressDialog	progressDialog;
	private TextView titleView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.msgdetailactivity_layout);
        super.onCreate(savedInstanceState);
        // The views must exist before requestDetail, because it shows the progress dialog and the
        // reply fills these views.
        initViews();
        Intent intent	= getIntent();
        msgId			= intent.getIntExtra(MSG_ID_EXTRA, -1);
        requestDetail();
    }

    private void initViews() {
    	initTitleBar();
        detailLayout	= (RelativeLayout)findViewById(R.id.msg_detail);
        // Kept invisible until a detail reply arrives, so an empty form is never shown when the
        // request fails.
        detailLayout.setVisibility(View.INVISIBLE);
        dateView		= (TextView)findViewById(R.id.msg_detail_date);
        timeView		= (TextView)findViewById(R.id.msg_detail_time);
        contentView		= (TextView)findViewById(R.id.msg_detail_content);
        progressDialog	= new GeneralProgressDialog(this);
	}
    
    private void showDetail(MsgDetailRequestResult result) {
		detailLayout.setVisibility(View.VISIBLE);
		dateView.setText(result.data.msg_date);
		timeView.setText(result.data.msg_time);
		contentView.setText(result.data.content);
		String title = result.data.title;
		// A blank or missing title keeps the default title from initTitleBar.
		if (title != null && !"".equals(title.trim())) {			
			titleView.setText(title);
		}
	}
    
    private void requestDetail() {
    	progressDialog.show();
		// The request carries the current access token and a timestamp; the reply is parsed into
		// detailResult and delivered to this activity's callbacks.
		LoginInfo loginInfo		   = ServerRequestManager.getServerRequestManager().getLoginInfo();
		MsgDetailRequest detailRequest = new MsgDetailRequest(loginInfo.getToken().access_token, "YOUR_APP_ID", "message", "view", CommonUtils.getTimestamp(), msgId);
		MsgDetailRequestResult detailResult = new MsgDetailRequestResult();
		ServerRequest serverRequest = new ServerRequest(detailRequest, detailResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this.getApplicationContext(), serverRequest);
	}

	private void initTitleBar() {
		ImageView leftView = (ImageView) findViewById(R.id.iov_top_title_left_img);
		leftView.setImageResource(R.drawable.iov_top_back_icon);
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ImageView rightView = (ImageView) findViewById(R.id.iov_top_title_right_img);
		rightView.setVisibility(View.INVISIBLE);
		titleView = (TextView) findViewById(R.id.iov_top_title);
		titleView.setText("消息详情");
	}
    
	@Override
	public void onReplyValidData(RequestResult result) {
		progressDialog.dismiss();
		// Only detail results are shown; any other result type just closes the dialog.
		if (result instanceof MsgDetailRequestResult) {
			showDetail((MsgDetailRequestResult) result);
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		// The cast requires the failure reply to be a RequestFailResult.
		int errorInfo = ((RequestFailResult)result).error_code;
		// error code 3 means there is no data
		String errMsg = errorInfo == 3 ? "暂无数据" : "获取消息详情失败";
		Toast.makeText(getApplication(), errMsg, Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed requestFailed) {
		// Transport-level failures get the generic failure text whatever the cause.
		Toast.makeText(getApplication(), "获取消息详情失败", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Session start and end are reported to the analytics library in step with the activity
		// lifecycle.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
