package com.daldemex.iov.usersettings;

import android.content.Intent;
import android.view.View;

/**
 * Creates an intent but does not start anything, so a click has no effect.
 */
class GeneralSettingNoopListener implements View.OnClickListener {

	final GeneralSetting activity;
	
	GeneralSettingNoopListener(GeneralSetting activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View paramView) {
		Intent localIntent;
		localIntent = new Intent();
	}

}
