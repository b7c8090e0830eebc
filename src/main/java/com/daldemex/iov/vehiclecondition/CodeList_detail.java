/*
 * Shows the fault codes of one scan in a list. The Intent supplies scan_id and scan_time, and a
 * non-zero scan_id triggers a fault code request for the logged-in car. The reply's codes are
 * handed to a BreakCodeListAdapter together with the scan time. The activity passes itself as the
 * request callback, so replies arrive in onReplyValidData.
 */
package com.daldemex.iov.vehiclecondition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.FaultCodeRequest;
import com.daldemex.iov.dataparse.datatype.FaultCodeRequestResult;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CodeList_detail extends BaseActivity{
	private ListView code_list;
	private BreakCodeListAdapter breakCodeListAdapter ;
	/**
	 * Holds the codes from the last valid reply; each reply replaces the list rather than merging
	 * into it.
	 */
	private List<Carbreakdown.Codes> mlist = new ArrayList<Carbreakdown.Codes>();
	private int scan_id;
	private String time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.codes_item_detail);
		// parseIntent runs after super.onCreate, so the request goes out only after the layout is
		// set and the base setup has run.
		super.onCreate(savedInstanceState);
		parseIntent();
	}
	@Override
	public void initTitle() {

		ImageView backimg = ((ImageView) findViewById(R.id.iov_top_title_left_img));
		backimg.setImageResource(R.drawable.iov_top_back_icon);
		backimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CodeList_detail.this.finish();
			}
		});
		ImageView forwardimg = ((ImageView) findViewById(R.id.iov_top_title_right_img));
		forwardimg.setVisibility(View.GONE);
		((TextView) findViewById(R.id.iov_top_title)).setText(R.string.carscan_breakdown_title);
		
		
	}
	private void parseIntent() {
		Intent i = getIntent();
		// A missing scan_id reads as 0, which skips the request and leaves the list empty.
		// scan_time may be null and is passed to the adapter as it is.
		scan_id = i.getIntExtra("scan_id", 0);
		time = i.getStringExtra("scan_time");
		
		if(scan_id!=0){
			LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
			fetchCodeDetail(info.getCar_id(), scan_id);
		}
	}
	public void fetchCodeDetail(int carid,int scanid){
		FaultCodeRequest request = new FaultCodeRequest(carid,scanid);
		FaultCodeRequestResult result = new FaultCodeRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, CodeList_detail.this);
		ServerRequestManager.getServerRequestManager().requestData(CodeList_detail.this, serverRequest);
		
		
	}
	@Override
	public void onReplyValidData(RequestResult data) {
		// Replies of any other type are ignored. A null data or a null codes list keeps the
		// current list and adapter.
		if (data instanceof FaultCodeRequestResult) {
			FaultCodeRequestResult.FaultCodeRequestResultData result = ((FaultCodeRequestResult) data).data;
			if(result!=null){
		    mlist = ((FaultCodeRequestResult) data).data.codes;
			if(mlist !=null ){
				// A new adapter is built for each reply from the scan time, the codes and the row
				// layout.
				breakCodeListAdapter = new BreakCodeListAdapter(time,mlist,R.layout.codes_item,this);
				code_list.setAdapter(breakCodeListAdapter);
				breakCodeListAdapter.notifyDataSetChanged();
			   } 
			}
		}

		
	}


	@Override
	public void initViews() {
		// code_list must be bound before a reply arrives, since onReplyValidData sets its adapter.
		code_list = (ListView) this.findViewById(R.id.code_list);
		
	}
	@Override
    public void onResume(){
   	 super.onResume();    
	 MobclickAgent.onResume(this); 	 
    }

	@Override
    public void onPause(){
   	 super.onPause();  
   	 MobclickAgent.onPause(this); 	 
    }
	
}
