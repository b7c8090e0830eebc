/*
 * Popup option on the car list that asks for confirmation before deleting a car. Both dialog
 * buttons receive this listener, so they can reach its activity and popup.
 */
package com.daldemex.iov.usersettings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

class DeleteCarClickListener implements View.OnClickListener {

	final PopupWindow window;
	final MyCarListActivity activity;
	
	DeleteCarClickListener(MyCarListActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Not cancelable, so back or outside taps cannot close the dialog; one of the two buttons
		// must be used.
		builder.setMessage("是否删除车辆?")
				.setCancelable(false)
				.setPositiveButton("确定", new ConfirmDeleteListener(this))
				.setNegativeButton("取消", new CancelDeleteListener(this));
		builder.create().show();
	}

}
