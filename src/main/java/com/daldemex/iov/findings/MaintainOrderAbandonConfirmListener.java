/*
 * Positive-button handler for the abandon-order dialog. It reaches the order activity through its
 * parent and calls submitConfirmation with false, then dismisses the dialog.
 */
package com.daldemex.iov.findings;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MaintainOrderAbandonConfirmListener implements OnClickListener {
	final MaintainOrderAbandonDialogListener parent;
	MaintainOrderAbandonConfirmListener(MaintainOrderAbandonDialogListener dialog){
		this.parent = dialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		parent.activity.submitConfirmation(false);
		dialog.dismiss();
	}
}
