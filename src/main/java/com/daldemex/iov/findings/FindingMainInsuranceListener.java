/*
 * Click handler that calls showComingSoon on the activity it was built with, on every click.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Only shows the coming-soon notice.
 */
class FindingMainInsuranceListener implements OnClickListener {
	
	final FindingMainActivity activity;
	FindingMainInsuranceListener(FindingMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showComingSoon();
	}
}
