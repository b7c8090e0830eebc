/*
 * Positive-button handler for the opener's phone dialog. It builds an ACTION_CALL intent for a
 * tel: URI made from the merchant's telephone and starts it from the detail activity. ACTION_CALL
 * dials directly.
 */
package com.daldemex.iov.findings;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

class FindingDetailPhoneConfirmClickListener implements OnClickListener{
	final FindingDetailPhoneDialogOpener parent;
	FindingDetailPhoneConfirmClickListener(FindingDetailPhoneDialogOpener opener){
		this.parent = opener;
	}
	public void onClick(DialogInterface dialogInterface, int i) {
		Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+parent.activity.merchantInfo.telephone));
		parent.activity.startActivity(intent);
	}
}
