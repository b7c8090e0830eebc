/*
 * Shows the maintenance records of the logged-in user's car: onCreate inflates the layout, wires
 * the back button and list adapter, then sends one GetMaintenanceList query. The reply arrives
 * through the RequestCallback methods, which dismiss the progress dialog and either refill the
 * records list or, for a server-side failure, show its message in a toast. The records list is the
 * object the activity and MaintainRecordAdapter share.
 */
package com.daldemex.iov.findings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.QueryMaintainRecordRequest;
import com.daldemex.iov.dataparse.datatype.QueryMaintainRecordRequestResult;
import com.daldemex.iov.dataparse.datatype.QueryMaintainRecordRequestResult.Record;
import com.daldemex.iov.usersettings.CustomProgressDialog;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;

public class MaintainRecordActivity extends Activity implements RequestCallback {
	private ImageButton backButton;
	private ListView recordList;
	private MaintainRecordAdapter adapter;
	private CustomProgressDialog progressDialog;
	
	/**
	 * Handed to the adapter by reference, so replies change its contents in place instead of
	 * replacing it.
	 */
	private ArrayList<Record> records = new ArrayList<Record>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_records);
		
		initViews();
		// Must follow initViews, which creates the progress dialog and adapter that the request
		// and its callbacks use.
		loadRecords();
	}

	private void initViews() {
		progressDialog = new CustomProgressDialog(this);
		backButton = (ImageButton)findViewById(R.id.maintain_record_back);
		backButton.setOnClickListener(new MaintainRecordBackClickListener(this));
		recordList = (ListView)findViewById(R.id.already_maintain_record);
		adapter = new MaintainRecordAdapter(this, records);
		recordList.setAdapter(adapter);
	}
	
	private void loadRecords() {
    	progressDialog.show();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// The query carries the session access token, a timestamp and the user and car ids from
		// the stored login info.
		QueryMaintainRecordRequest request = new QueryMaintainRecordRequest(loginInfo.getToken().access_token, "YOUR_APP_ID", 
				"find", "GetMaintenanceList", 
				CommonUtils.getTimestamp(), loginInfo.getUserId(), 
				loginInfo.getCar_id());
		RequestResult reply = new QueryMaintainRecordRequestResult();
		ServerRequest requestPoi = new ServerRequest(request, reply, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), requestPoi);
	}
	
	@Override
	public void onReplyValidData(RequestResult result) {
    	progressDialog.dismiss();
    	QueryMaintainRecordRequestResult recordResult = (QueryMaintainRecordRequestResult)result;
    	// Clearing first means a repeated reply replaces the list instead of appending duplicates.
    	records.clear();
    	records.addAll(recordResult.data);
    	adapter.notifyDataSetChanged();
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
    	progressDialog.dismiss();
 		// The cast assumes failed replies arrive as RequestFailResult; error_msg is shown as is.
 		RequestFailResult failResultEntity = (RequestFailResult)result;
 		Toast.makeText(this, failResultEntity.error_msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed fail) {
		// A transport failure only closes the dialog; the list keeps whatever it showed.
		progressDialog.dismiss();
	}

    @Override
    public void onResume() {
    	super.onResume();
    	// Session analytics: each onResume call is paired with the onPause call below.
    	com.umeng.analytics.MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
