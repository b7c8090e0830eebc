/*
 * Finishes PendingActivity when the view it is set on is clicked.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

class PendingCloseListener implements View.OnClickListener {

	final PendingActivity activity;
	
	PendingCloseListener(PendingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
