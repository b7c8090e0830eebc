/*
 * Negative button for a GeneralSetting dialog. It only cancels the dialog, and no data is cleared
 * or changed.
 */
package com.daldemex.iov.usersettings;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final GeneralSetting activity;
	
	CancelDialogListener(GeneralSetting activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();
	}

}
