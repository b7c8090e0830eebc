/*
 * Closes the add-car screen by finishing the activity when the bound view is clicked.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

class AddCarFinishListener implements View.OnClickListener {

	final AddCarActivity activity;
	
	AddCarFinishListener(AddCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
