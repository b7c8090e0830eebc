/*
 * Request callback that does nothing on a valid reply, a failed reply or a failed request, so the
 * outcome of any request given it is dropped.
 */
package com.daldemex.iov.findings;

import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

class FindingEmptyCallback implements RequestCallback {
	
	final FindingMainActivity activity;
	FindingEmptyCallback(FindingMainActivity activity){
		this.activity = activity;
	}

	public void onReplyValidData(RequestResult result) {}
	public void onReplyFailedResult(RequestResult result) {}
	public void onRequestFailed(ServerReply.RequestFailed failed) {}
}
