/*
 * Callback for the main activity's processing-order request. Each outcome first dismisses
 * progressDialog. A valid reply opens MaintainOrderActivity with the returned service_order_no as
 * an extra. A failed reply with error_code 3 moves on to requestMaintainSetting. Any other failed
 * reply, and any failed request, shows a toast.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.widget.Toast;

import com.daldemex.iov.dataparse.datatype.GetProcessingOrderRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

class FindingProcessingOrderCallback implements RequestCallback {
	
	final FindingMainActivity activity;
	FindingProcessingOrderCallback(FindingMainActivity activity){
		this.activity = activity;
	}

	public void onReplyValidData(RequestResult result) {
		activity.progressDialog.dismiss();
		String service_order_no = ((GetProcessingOrderRequestResult)result).data.service_order_no;
		Intent intent = new Intent();
		intent.setClass(activity, MaintainOrderActivity.class);
		intent.putExtra("service_order_no", service_order_no);
		activity.startActivity(intent);
	}
	
	public void onReplyFailedResult(RequestResult result) {
		activity.progressDialog.dismiss();
		// Code 3 shows no toast here, because the flow continues with the maintenance-setting
		// request.
		if (((RequestFailResult) result).error_code == 3) {
			activity.requestMaintainSetting();
		}else{
			Toast.makeText(activity, ((RequestFailResult) result).error_msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void onRequestFailed(ServerReply.RequestFailed failed) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "服务器连接失败!", Toast.LENGTH_SHORT).show();
	}
}
