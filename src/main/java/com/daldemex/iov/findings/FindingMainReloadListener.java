package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Only shows the coming-soon notice.
 */
class FindingMainReloadListener implements OnClickListener {
	
	final FindingMainActivity activity;
	FindingMainReloadListener(FindingMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showComingSoon();
	}
}
