/*
 * Screen where a user rates and comments on an item. The intent supplies the item type, a numeric
 * data type and a service order number, and the average cost field is shown only for data types 4
 * and 5. Submitting builds a comment request from the login token, user id, star level, text,
 * current time, average cost and an anonymity flag. The request goes through the shared request
 * manager with this activity as the callback. A progress dialog stays up until one of the three
 * reply methods dismisses it, and on success a toast appears and a runnable is posted to run three
 * seconds later.
 */
package com.daldemex.iov.findings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.AddCommentsQueryRequest;
import com.daldemex.iov.dataparse.datatype.AddCommentsQueryRequestResult;
import com.daldemex.iov.usersettings.CustomProgressDialog;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 添加评论界面
 */
public class AddCommentMainActivity extends Activity implements RequestCallback {
	/**
	 * This is the intent extra key for the item type string that is sent with the comment.
	 */
	public static final String EXTRA_TYPE = "type";
	private ImageButton backButton;
	private TextView confirmButton;
	RatingBar ratingBar;
	EditText commentEdit;
	EditText avgCostEdit;
	private CustomProgressDialog progressDialog;
	private String type;
	private int dataType;
	private LinearLayout avgCostLayout;
	private String serviceOrderNo;

	private CheckBox anonymousCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra(EXTRA_TYPE);
		// Defaults to -1 when the extra is absent, which is neither 4 nor 5, so the average cost
		// row is hidden.
		dataType = getIntent().getIntExtra("data_type", -1);
		serviceOrderNo = getIntent().getStringExtra("service_order_no");
		setContentView(R.layout.add_comment);
		initViews();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.comment_title_back);
		backButton.setOnClickListener(new AddCommentCloseClickListener(this));
		confirmButton = (TextView) findViewById(R.id.comment_title_confirm);
		confirmButton.setOnClickListener(new AddCommentSubmitClickListener(this));
		progressDialog = new CustomProgressDialog(this);
		ratingBar = (RatingBar) findViewById(R.id.comment_startlevel_set);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		avgCostEdit = (EditText) findViewById(R.id.coment_avg_cost);
		anonymousCheck = (CheckBox) findViewById(R.id.anon_comment);
		avgCostLayout = (LinearLayout) findViewById(R.id.comment_avg_cost);
		// GONE is used rather than INVISIBLE, so the hidden row takes no layout space.
		if (dataType == 4 || dataType == 5) {
			avgCostLayout.setVisibility(View.VISIBLE);
		} else {
			avgCostLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 发送提交评论请求
	 */
	final void submitComment(int level, String content, double avgCost) {
		progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		// Anonymous comments are sent as 2 and named ones as 1; for example, a checked box gives
		// secrect = 2.
		int secrect = anonymousCheck.isChecked() == true ? 2 : 1;
		// The time is in seconds since the epoch, so 1,700,000,000,000 ms is sent as
		// 1,700,000,000.
		AddCommentsQueryRequest commentsQueryRequest = new AddCommentsQueryRequest(
				loginInfo.getToken().access_token,
				"YOUR_APP_ID", "find",
				"comment", DeviceInfo.get(), type,
				loginInfo.getUserId(), level, content,
				System.currentTimeMillis() / 1000, avgCost, secrect,
				serviceOrderNo);
		AddCommentsQueryRequestResult commentsResult = new AddCommentsQueryRequestResult();
		// Because this activity is the callback, the reply arrives in one of the three methods
		// below.
		ServerRequest serverRequest = new ServerRequest(commentsQueryRequest,
				commentsResult, this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), serverRequest);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		progressDialog.dismiss();
		Toast.makeText(this, "评论成功!", Toast.LENGTH_LONG).show();
		// Posting through backButton uses its view handler, and the three-second delay keeps the
		// screen up while the toast is showing.
		backButton.postDelayed(new AddCommentFinishRunnable(this), 3000);
	}

	/**
	 * The server answered but reported a failure; the user sees the same message as for a
	 * transport failure.
	 */
	@Override
	public void onReplyFailedResult(RequestResult result) {
		progressDialog.dismiss();
		Toast.makeText(this, "评论失败!", Toast.LENGTH_LONG).show();
	}

	/**
	 * This is the transport-level failure path. The dialog is dismissed here too, so each of the
	 * three outcomes clears it.
	 */
	@Override
	public void onRequestFailed(ServerReply.RequestFailed failreason) {
		Toast.makeText(this, "评论失败!", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics pairs onResume with onPause to time the page, so both calls must stay in
		// place.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
