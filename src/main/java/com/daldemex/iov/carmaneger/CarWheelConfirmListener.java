/*
 * Confirms the oil-type wheel. It stores the selected index in oilType, shows the matching
 * oilTypes label in the oil field, and closes the popup.
 */
package com.daldemex.iov.carmaneger;

import android.view.View;
import android.widget.PopupWindow;

import com.daldemex.iov.views.WheelViewNoBG;

class CarWheelConfirmListener implements View.OnClickListener {
	final CarEditActivity activity;
	final WheelViewNoBG wheelView;
	final PopupWindow popupWindow;

	CarWheelConfirmListener(CarEditActivity activity, WheelViewNoBG wheelView, PopupWindow popupWindow) {
		this.activity = activity;
		this.wheelView = wheelView;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		activity.oilType = wheelView.getCurrentItem();
		activity.setTextViewValue(activity.oilText, true,  activity.oilTypes[wheelView.getCurrentItem()]);
		popupWindow.dismiss();
	}
}
