/*
 * Builds a plate string from seven wheel pickers when the confirm view is clicked. One wheel
 * indexes the activity's provinces array, one its cityLetters array and five its plateChars array.
 * The joined text goes into the activity's car number view, and the popup closes afterward.
 */
package com.daldemex.iov.illegal.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.daldemex.iov.views.WheelViewNoBG;

class WheelConfirmListener implements View.OnClickListener {
    final IllegalActivity activity;
	final WheelViewNoBG wheelProvince, wheelCity, wheelLetter1, wheelLetter2, wheelLetter3, wheelLetter4, wheelLetter5;
	final PopupWindow popupWindow;
	WheelConfirmListener(IllegalActivity activity, WheelViewNoBG wheelProvince, WheelViewNoBG wheelCity, WheelViewNoBG wheelLetter1, WheelViewNoBG wheelLetter2, WheelViewNoBG wheelLetter3, WheelViewNoBG wheelLetter4, WheelViewNoBG wheelLetter5, PopupWindow popupWindow) {
		this.activity = activity;
		this.wheelProvince = wheelProvince;this.wheelCity = wheelCity;
		this.wheelLetter1 = wheelLetter1;this.wheelLetter2 = wheelLetter2;this.wheelLetter3 = wheelLetter3;this.wheelLetter4 = wheelLetter4;this.wheelLetter5 = wheelLetter5;
		this.popupWindow = popupWindow;
	}
	@Override
	public void onClick(View v) {
		// Each wheel's current item is used directly as an array index, so every wheel must hold
		// as many entries as the array it is read against here.
		String province = activity.provinces[wheelProvince.getCurrentItem()], city = activity.cityLetters[wheelCity.getCurrentItem()];
		String letter1 = activity.plateChars[wheelLetter1.getCurrentItem()], letter2 = activity.plateChars[wheelLetter2.getCurrentItem()], letter3 = activity.plateChars[wheelLetter3.getCurrentItem()], letter4 = activity.plateChars[wheelLetter4.getCurrentItem()], letter5 = activity.plateChars[wheelLetter5.getCurrentItem()];
		// The seven pieces are joined with no separators, so a one-character pick from each wheel
		// yields a seven-character string.
		String carNumber = province + city + letter1 + letter2 + letter3 + letter4 + letter5;
		activity.carNumberView.setText(carNumber);
		popupWindow.dismiss();
	}
}
