/*
 * Click handler that finishes the maintenance order activity without submitting anything.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

class MaintainOrderCloseListener implements OnClickListener {
	final MaintainOrderActivity activity;
	MaintainOrderCloseListener(MaintainOrderActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
