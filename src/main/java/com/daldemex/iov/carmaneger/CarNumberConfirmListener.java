/*
 * Builds a plate number from seven wheel pickers in a popup. The first wheel indexes provinces,
 * the second letters, and the remaining five plateChars. The joined text goes into the activity's
 * plate field, then the popup closes.
 */
package com.daldemex.iov.carmaneger;

import android.view.View;
import android.widget.PopupWindow;

import com.daldemex.iov.views.WheelViewNoBG;

class CarNumberConfirmListener implements View.OnClickListener {
	final CarEditActivity activity;
	final WheelViewNoBG firstWheel;
	final WheelViewNoBG secondWheel;
	final WheelViewNoBG thirdWheel;
	final WheelViewNoBG fourthWheel;
	final WheelViewNoBG fifthWheel;
	final WheelViewNoBG sixthWheel;
	final WheelViewNoBG seventhWheel;
	final PopupWindow popupWindow;

	CarNumberConfirmListener(CarEditActivity activity,
			WheelViewNoBG firstWheel, WheelViewNoBG secondWheel,
			WheelViewNoBG thirdWheel, WheelViewNoBG fourthWheel,
			WheelViewNoBG fifthWheel, WheelViewNoBG sixthWheel,
			WheelViewNoBG seventhWheel, PopupWindow popupWindow) {
		this.activity = activity;
		this.firstWheel = firstWheel;
		this.secondWheel = secondWheel;
		this.thirdWheel = thirdWheel;
		this.fourthWheel = fourthWheel;
		this.fifthWheel = fifthWheel;
		this.sixthWheel = sixthWheel;
		this.seventhWheel = seventhWheel;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		// Each wheel's current index must fall within its array. If every wheel sits at 0, the
		// result is provinces[0] + letters[0] followed by plateChars[0] five times, always seven
		// pieces in this fixed order.
		String number = activity.provinces[firstWheel.getCurrentItem()]
				+ activity.letters[secondWheel.getCurrentItem()]
				+ activity.plateChars[thirdWheel.getCurrentItem()]
				+ activity.plateChars[fourthWheel.getCurrentItem()]
				+ activity.plateChars[fifthWheel.getCurrentItem()]
				+ activity.plateChars[sixthWheel.getCurrentItem()]
				+ activity.plateChars[seventhWheel.getCurrentItem()];
		activity.plateText.setText(number);
		popupWindow.dismiss();
	}
}
