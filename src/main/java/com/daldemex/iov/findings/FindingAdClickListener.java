/*
 * Click handler for the top ad banner. It reports the first ad's id, then opens that ad's link
 * with its title in the activity's web view.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

import com.daldemex.iov.dataparse.datatype.AdListRequestResult;

class FindingAdClickListener implements OnClickListener {
	final FindingAdLoadCallback parent;
	final AdListRequestResult result;
	FindingAdClickListener(FindingAdLoadCallback parent, AdListRequestResult result){
		this.parent = parent;
		this.result = result;
	}

	public void onClick(View view) {
		// Both calls read element 0, so the list must hold at least one ad; FindingAdLoadCallback
		// checks for an empty list before attaching this listener.
		parent.activity.reportAdClick(result.data.get(0).ad_id);
		parent.activity.openWebView(result.data.get(0).link, result.data.get(0).title);
	}
}
