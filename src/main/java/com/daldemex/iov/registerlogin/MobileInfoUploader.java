/*
 * Collects device details through DeviceInfo and sends them to the server as a MobileRequest
 * through the shared ServerRequestManager. The constructor builds the DeviceInfo from the
 * activity, and upload() builds and submits the request. The request is created with a null
 * callback, so nothing here reacts to the reply.
 */
package com.daldemex.iov.registerlogin;

import android.app.Activity;

import com.daldemex.iov.DeviceInfo;
import com.daldemex.iov.dataparse.datatype.MobileRequest;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

public class MobileInfoUploader {
	public Activity activity;

	public DeviceInfo deviceInfo;

	public MobileInfoUploader(Activity activity) {
		this.activity = activity;
		deviceInfo = new DeviceInfo(activity);
	}

	public void upload() {
		// Screen size is sent as one string, width then height joined by '*', for example
		// 1080*1920.
		MobileRequest request = new MobileRequest(deviceInfo.getVersionName(),
				deviceInfo.getOsVersion(), deviceInfo.getScreenWidth() + "*" + deviceInfo.getScreenHeight(),
				deviceInfo.getManufacturer(), deviceInfo.getModel());
		RequestResult result = new RequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, null);
		ServerRequestManager.getServerRequestManager().requestData(activity,
				serverRequest);
	}
}
