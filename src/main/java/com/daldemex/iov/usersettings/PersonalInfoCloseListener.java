/*
 * Finishes PersonalInfoActivity when the view it is set on is clicked.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

class PersonalInfoCloseListener implements View.OnClickListener {

	final PersonalInfoActivity activity;
	
	PersonalInfoCloseListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.finish();
	}

}
