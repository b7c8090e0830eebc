/*
 * Receives the reply to a city configuration request and stores its data on the owning activity;
 * failure callbacks leave the activity unchanged.
 */
package com.daldemex.iov.illegal.activity;

import com.daldemex.iov.illegal.data.CityConfigs;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

class CityConfigCallback implements RequestCallback {
	final IllegalActivity activity;
	CityConfigCallback(IllegalActivity it) { activity = it; }

	public void onReplyValidData(RequestResult ret) {
		// The cast is unchecked, so the request must be set up to expect a CityConfigs result.
		activity.cityConfigs = ((CityConfigs)ret).data;
	}
	
	@Override
	public void onReplyFailedResult(RequestResult ret) {}
	@Override
	public void onRequestFailed(ServerReply.RequestFailed failed) {}
}
