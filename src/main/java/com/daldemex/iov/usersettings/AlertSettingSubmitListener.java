/*
 * Saves the alert detail settings on click; all the saving is done by the activity's saveSettings.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

class AlertSettingSubmitListener implements View.OnClickListener {

	final AlertSetting_detail activity;
	
	AlertSettingSubmitListener(AlertSetting_detail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.saveSettings();
	}

}
