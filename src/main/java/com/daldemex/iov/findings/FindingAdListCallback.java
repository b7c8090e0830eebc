/*
 * Request callback that replaces the main activity's adItems with the ads from a valid reply and
 * tells adAdapter to redraw. A failed reply or failed request leaves the current list as it was.
 */
package com.daldemex.iov.findings;

import android.util.Log;

import com.daldemex.iov.dataparse.datatype.AdListRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

class FindingAdListCallback implements RequestCallback {
	
	final FindingMainActivity activity;
	FindingAdListCallback(FindingMainActivity activity) {
		this.activity = activity;
	}

	public void onReplyValidData(RequestResult result) {
		// Clearing first makes each reply replace the shown list instead of appending to it.
		activity.adItems.clear();
		AdListRequestResult adResult = (AdListRequestResult) result;
		activity.adItems.addAll(adResult.data);
		activity.adAdapter.notifyDataSetChanged();
		Log.e("", "Ad count: " + activity.adItems.size());
	}
	
	public void onReplyFailedResult(RequestResult result) {}

	public void onRequestFailed(ServerReply.RequestFailed failed) {}
}
