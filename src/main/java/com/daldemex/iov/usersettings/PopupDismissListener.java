/*
 * Dismisses the car list popup on click; nothing about the selected car changes.
 */
package com.daldemex.iov.usersettings;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {

	final PopupWindow window;
	final MyCarListActivity activity;
	
	PopupDismissListener(MyCarListActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View view) {
		this.window.dismiss();
	}

}
