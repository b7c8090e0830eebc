/*
 * Positive-button handler for FindingDetailPhoneDialogListener's dialog. It turns the merchant's
 * telephone into a tel: URI and starts an ACTION_CALL intent from the detail activity.
 */
package com.daldemex.iov.findings;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

class FindingDetailPhoneConfirmListener implements OnClickListener{
	final FindingDetailPhoneDialogListener parent;
	FindingDetailPhoneConfirmListener(FindingDetailPhoneDialogListener dialog){
		this.parent = dialog;
	}
	public void onClick(DialogInterface dialogInterface, int i) {
		Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+parent.activity.merchantInfo.telephone));
		parent.activity.startActivity(intent);
	}
}
