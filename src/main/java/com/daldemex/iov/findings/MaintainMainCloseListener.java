/*
 * Click handler that finishes the maintenance main activity, returning to the screen beneath it.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

class MaintainMainCloseListener implements OnClickListener{
	
	final MaintainMainActivity activity;
	MaintainMainCloseListener(MaintainMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
