/*
 * Popup option on the personal info screen that starts picking a photo through PersonalInfoHelper,
 * then dismisses the popup hosting the option.
 */
package com.daldemex.iov.usersettings;

import android.view.View;
import android.widget.PopupWindow;

class ChoosePhotoListener implements View.OnClickListener {

	final PopupWindow window;
	final PersonalInfoActivity activity;
	
	ChoosePhotoListener(PersonalInfoActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View view) {
		PersonalInfoHelper.choosePhoto(this.activity);
		window.dismiss();
	}

}
