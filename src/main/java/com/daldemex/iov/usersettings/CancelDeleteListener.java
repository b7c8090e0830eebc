/*
 * Negative button of the delete-car dialog. It only cancels the dialog, leaving the car list and
 * its popup as they were.
 */
package com.daldemex.iov.usersettings;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

	final DeleteCarClickListener parent;
	
	CancelDeleteListener(DeleteCarClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
