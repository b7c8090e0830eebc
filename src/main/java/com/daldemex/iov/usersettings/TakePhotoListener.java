/*
 * Popup option on the personal info screen that starts taking a photo through PersonalInfoHelper,
 * then dismisses the hosting popup.
 */
package com.daldemex.iov.usersettings;

import android.view.View;
import android.widget.PopupWindow;

class TakePhotoListener implements View.OnClickListener {

	final PopupWindow window;
	final PersonalInfoActivity activity;
	
	TakePhotoListener(PersonalInfoActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View view) {
		PersonalInfoHelper.takePhoto(this.activity);
		this.window.dismiss();
	}

}
