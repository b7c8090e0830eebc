/*
 * Confirms a choice from a wheel in the cascading brand → series → type picker. position picks the
 * level: 1 for brand, 2 for series, 3 for type. Choosing a level requests the next level's list.
 */
package com.daldemex.iov.carmaneger;

import android.view.View;
import android.widget.PopupWindow;

import com.daldemex.iov.views.WheelViewNoBG;

class CarTypeSelectListener implements View.OnClickListener {
	final CarEditActivity activity;
	final WheelViewNoBG wheelView;
	final int position;
	final PopupWindow popupWindow;

	CarTypeSelectListener(CarEditActivity activity, WheelViewNoBG wheelView,
			int position, PopupWindow popupWindow) {
		this.activity = activity;
		this.wheelView = wheelView;
		this.position = position;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		int current = wheelView.getCurrentItem();
		// Picking a brand clears the series and type selections, and picking a series clears the
		// type. The activity ids and carInfo ids are reset to 0 and their hints restored, so no
		// stale child choice stays paired with a new parent.
		switch (position) {
			case 1:
				activity.brandList.get(current);
				activity.cbId = activity.brandList.get(current).cb_id;
				activity.setTextViewValue(activity.brandText, true,
						activity.brandList.get(current).name);
				// Level 2 is requested with the chosen brand's id. In case 2, level 3 is requested
				// with the chosen series' id, read from that item's cb_id field.
				activity.requestCarTypes(2,
						activity.cbId, true);
				activity.seriesList.clear();
				activity.typeList.clear();
				activity.seriesText.setText(activity.seriesHint);
				activity.typeText.setText(activity.typeHint);
				if (activity.carInfo != null) {
					activity.carInfo.serie_id = 0;
					activity.carInfo.ct_id = 0;
				}
				activity.serieId = 0;
				activity.ctId = 0;
				break;

			case 2:
				activity.serieId = activity.seriesList.get(current).cb_id;
				activity.setTextViewValue(activity.seriesText, true,
						activity.seriesList.get(current).name);
				activity.requestCarTypes(3, activity.serieId, true);
				activity.typeList.clear();
				activity.typeText.setText(activity.typeHint);
				if (activity.carInfo != null) {
					activity.carInfo.ct_id = 0;
				}
				activity.ctId = 0;
				break;

			case 3:
				activity.ctId = activity.typeList.get(current).cb_id;
				activity.setTextViewValue(activity.typeText, true, activity.typeList
						.get(current).name);
				break;
		}
		popupWindow.dismiss();
	}
}
