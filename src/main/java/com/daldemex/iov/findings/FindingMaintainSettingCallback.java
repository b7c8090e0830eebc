/*
 * Callback for the main activity's maintenance-setting request. Each outcome first dismisses
 * progressDialog. A valid reply stores the setting and opens one of two maintenance screens with
 * the setting attached. A failed reply shows the server's error_msg and opens
 * MaintainInfoFillActivity when error_code is 3. A failed request shows a connection-error toast.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.daldemex.iov.dataparse.datatype.GetMaintainSettingRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

class FindingMaintainSettingCallback implements RequestCallback {
	
	final FindingMainActivity activity;
	FindingMaintainSettingCallback(FindingMainActivity activity){
		this.activity = activity;
	}

	public void onReplyValidData(RequestResult result) {
		activity.progressDialog.dismiss();
		// For any other result type, the maintainSetting already on the activity stays in place,
		// and that value is what gets passed on.
		if (result instanceof GetMaintainSettingRequestResult) {
			activity.maintainSetting = (((GetMaintainSettingRequestResult) result).data);
		}
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelable("setting_info", activity.maintainSetting);
		// The setting goes to MaintainMainActivity only if total_mileage, service_mileage and
		// service_period all differ from -1. For example, service_period alone at -1 routes it to
		// MaintainInfoFillActivity.
		if(-1!=activity.maintainSetting.total_mileage&&-1!=activity.maintainSetting.service_mileage&&-1!=activity.maintainSetting.service_period){
			intent.setClass(activity, MaintainMainActivity.class);
		}else{
			intent.setClass(activity, MaintainInfoFillActivity.class);
		}
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	public void onReplyFailedResult(RequestResult result) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, ((RequestFailResult) result).error_msg, Toast.LENGTH_SHORT).show();
		if (((RequestFailResult)result).error_code == 3) {
			Intent intent = new Intent();
			intent.setClass(activity, MaintainInfoFillActivity.class);
			activity.startActivity(intent);
		}
	}
	
	public void onRequestFailed(ServerReply.RequestFailed failed) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "服务器连接失败!", Toast.LENGTH_SHORT).show();
	}
}
