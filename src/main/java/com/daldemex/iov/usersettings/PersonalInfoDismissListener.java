/*
 * Dismisses the personal info popup on click. The click touches only the popup window, not the
 * activity.
 */
package com.daldemex.iov.usersettings;

import android.view.View;
import android.widget.PopupWindow;

class PersonalInfoDismissListener implements View.OnClickListener {

	final PopupWindow window;
	final PersonalInfoActivity activity;
	
	PersonalInfoDismissListener(PersonalInfoActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View view) {
		this.window.dismiss();
	}

}
