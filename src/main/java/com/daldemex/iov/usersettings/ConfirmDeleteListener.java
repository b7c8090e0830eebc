/*
 * Positive button of the delete-car dialog. It requests removal of the car at the activity's
 * selectedPosition, then dismisses the car popup.
 */
package com.daldemex.iov.usersettings;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final DeleteCarClickListener parent;
	
	ConfirmDeleteListener(DeleteCarClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.requestRemoveCar(parent.activity.cars.get(parent.activity.selectedPosition).car_id);
		parent.window.dismiss();
	}

}
