/*
 * Negative-button handler for the phone dialog that FindingDetailPhoneDialogOpener builds. It only
 * dismisses the dialog and places no call.
 */
package com.daldemex.iov.findings;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FindingDetailPhoneCancelClickListener implements OnClickListener{
	final FindingDetailPhoneDialogOpener parent;
	FindingDetailPhoneCancelClickListener(FindingDetailPhoneDialogOpener opener){
		this.parent = opener;
	}
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
