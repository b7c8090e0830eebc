/*
 * Click handler that shows the merchant's telephone number in an alert dialog, as large, centred
 * text on a white background. The positive button calls the number through
 * FindingDetailPhoneConfirmListener, and the negative button only closes the dialog.
 */
package com.daldemex.iov.findings;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class FindingDetailPhoneDialogListener implements OnClickListener {
	
	final FindingCommonItemDetailActivity activity;
	FindingDetailPhoneDialogListener(FindingCommonItemDetailActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		TextView tv=new TextView(activity);
		tv.setBackgroundColor(Color.WHITE);
		tv.setTextSize(24);
		tv.setGravity(Gravity.CENTER);
		// The two trailing newlines add blank lines below the number inside the dialog.
		tv.setText(activity.merchantInfo.telephone+"\n\n");
		
		new AlertDialog.Builder(activity).setView(tv)
				.setPositiveButton("确定", new FindingDetailPhoneConfirmListener(this))
				.setNegativeButton("取消", new FindingDetailPhoneCancelListener(this)).show();
	}
}
