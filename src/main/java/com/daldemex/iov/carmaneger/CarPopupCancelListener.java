/*
 * Dismisses the popup window given at construction when the view is clicked. It changes nothing on
 * the activity.
 */
package com.daldemex.iov.carmaneger;

import android.view.View;
import android.widget.PopupWindow;

class CarPopupCancelListener implements View.OnClickListener {
	final CarEditActivity activity;
	final PopupWindow popupWindow;

	CarPopupCancelListener(CarEditActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
