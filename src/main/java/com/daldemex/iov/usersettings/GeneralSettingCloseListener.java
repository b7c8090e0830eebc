/*
 * Closes the general settings screen by finishing the activity on click.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

class GeneralSettingCloseListener implements View.OnClickListener {

	final GeneralSetting activity;
	
	GeneralSettingCloseListener(GeneralSetting activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
