package com.daldemex.iov.usersettings;

import android.view.View;

/**
 * Starts nothing, so a click has no effect.
 */
class GeneralSettingNoopListener implements View.OnClickListener {

	final GeneralSetting activity;
	
	GeneralSettingNoopListener(GeneralSetting activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
	}

}
