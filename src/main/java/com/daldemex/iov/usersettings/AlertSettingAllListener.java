/*
 * Sets the alert detail screen to a whole-day alert: it enables the detail controls, turns the
 * switch on, ticks all seven day boxes and sets the range to 00:00 through 23:59.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

class AlertSettingAllListener implements View.OnClickListener {

	final AlertSetting_detail activity;
	
	AlertSettingAllListener(AlertSetting_detail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Detail controls are enabled first, so the boxes and times written next land in controls
		// that are active.
		activity.setDetailEnabled(true);
		activity.enableSwitch.setChecked(true);
		activity.dayCheckBox0.setChecked(true);
		activity.dayCheckBox1.setChecked(true);
		activity.dayCheckBox2.setChecked(true);
		activity.dayCheckBox3.setChecked(true);
		activity.dayCheckBox4.setChecked(true);
		activity.dayCheckBox5.setChecked(true);
		activity.dayCheckBox6.setChecked(true);
		activity.startTimeView.setText("00:00");
		activity.endTimeView.setText("23:59");
	}

}
