/*
 * Click handler that finishes the maintenance info fill-in activity without submitting any of its
 * fields.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

class MaintainInfoFillCloseListener implements OnClickListener {
	
	final MaintainInfoFillActivity activity;
	MaintainInfoFillCloseListener(MaintainInfoFillActivity activity){
		this.activity = activity;
	}

	public void onClick(View arg0) {
			activity.finish();
	}

}
