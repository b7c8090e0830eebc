/*
 * Click handler that asks for confirmation before abandoning the maintenance order. It shows an
 * alert whose positive button calls submitConfirmation(false) and whose negative button only
 * closes the dialog.
 */
package com.daldemex.iov.findings;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class MaintainOrderAbandonDialogListener implements OnClickListener {
	final MaintainOrderActivity activity;
	MaintainOrderAbandonDialogListener(MaintainOrderActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		new AlertDialog.Builder(activity).setTitle("放弃保养").setMessage("确定放弃此次保养订单?")
				.setPositiveButton("是", new MaintainOrderAbandonConfirmListener(this))
				.setNegativeButton("否", new MaintainOrderAbandonCancelListener(this)).show();
	}
}
