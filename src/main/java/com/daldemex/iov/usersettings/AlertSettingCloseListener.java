/*
 * Closes the alert settings screen by finishing the activity on click.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

class AlertSettingCloseListener implements View.OnClickListener {

	final AlertSettingActivity activity;
	
	AlertSettingCloseListener(AlertSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
