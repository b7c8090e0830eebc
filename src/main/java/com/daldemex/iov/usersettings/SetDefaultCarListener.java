/*
 * Popup option on the car list that opens editing for the car at selectedPosition, then dismisses
 * the popup. selectedPosition must index cars at click time.
 */
package com.daldemex.iov.usersettings;

import android.view.View;
import android.widget.PopupWindow;

class SetDefaultCarListener implements View.OnClickListener {

	final PopupWindow window;
	final MyCarListActivity activity;
	
	SetDefaultCarListener(MyCarListActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View view) {
		activity.openCarEdit((activity.cars.get(activity.selectedPosition)).car_id);
		this.window.dismiss();
	}

}
