package com.daldemex.iov.findings;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Submits the order confirmation as false, which abandons the order.
 */
class MaintainOrderAbandonConfirmListener implements OnClickListener {
	final MaintainOrderAbandonDialogListener parent;
	MaintainOrderAbandonConfirmListener(MaintainOrderAbandonDialogListener dialog){
		this.parent = dialog;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		parent.activity.submitConfirmation(false);
		arg0.dismiss();
	}
}
