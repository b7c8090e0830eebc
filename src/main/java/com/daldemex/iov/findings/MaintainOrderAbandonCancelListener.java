/*
 * Negative-button handler for the abandon-order dialog. It only dismisses the dialog and never
 * calls submitConfirmation.
 */
package com.daldemex.iov.findings;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MaintainOrderAbandonCancelListener implements OnClickListener {
	final MaintainOrderAbandonDialogListener parent;
	MaintainOrderAbandonCancelListener(MaintainOrderAbandonDialogListener dialog){
		this.parent = dialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
