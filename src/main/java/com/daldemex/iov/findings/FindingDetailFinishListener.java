/*
 * Click handler that finishes the detail activity, which returns the user to the previous screen
 * on the back stack.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

class FindingDetailFinishListener implements OnClickListener {
	
	final FindingCommonItemDetailActivity activity;
	FindingDetailFinishListener(FindingCommonItemDetailActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
