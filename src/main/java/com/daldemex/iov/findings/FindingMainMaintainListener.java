/*
 * Click handler gated by DateUtils.ensureCarAdded(activity, "add"): requestProcessingOrder runs
 * only when that check returns true, and otherwise the click does nothing here.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

import com.daldemex.iov.DateUtils;

/**
 * Requests the processing order only when access to "add" is granted.
 */
class FindingMainMaintainListener implements OnClickListener {
	
	final FindingMainActivity activity;
	FindingMainMaintainListener(FindingMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		if (DateUtils.ensureCarAdded(activity, "add")) {
			activity.requestProcessingOrder();
		}
	}

}
