/*
 * Negative-button handler for the phone dialog that FindingDetailPhoneDialogListener builds. It
 * only dismisses the dialog and places no call.
 */
package com.daldemex.iov.findings;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FindingDetailPhoneCancelListener implements OnClickListener{
	final FindingDetailPhoneDialogListener parent;
	FindingDetailPhoneCancelListener(FindingDetailPhoneDialogListener dialog){
		this.parent = dialog;
	}
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
