/*
 * Click handler that calls the main activity's openCommonItem with the fixed index 2.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

class FindingMainTabTwoListener implements OnClickListener {
	
	final FindingMainActivity activity;
	FindingMainTabTwoListener(FindingMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.openCommonItem(2);
	}

}
