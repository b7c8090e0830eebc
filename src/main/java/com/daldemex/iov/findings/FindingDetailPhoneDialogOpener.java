/*
 * Click handler that builds the same phone dialog as FindingDetailPhoneDialogListener: the
 * merchant's number as large, centred text on a white background. Its positive and negative
 * buttons use FindingDetailPhoneConfirmClickListener and FindingDetailPhoneCancelClickListener.
 */
package com.daldemex.iov.findings;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class FindingDetailPhoneDialogOpener implements OnClickListener {
	
	final FindingCommonItemDetailActivity activity;
	FindingDetailPhoneDialogOpener(FindingCommonItemDetailActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		TextView tv=new TextView(activity);
		tv.setBackgroundColor(Color.WHITE);
		tv.setTextSize(24);
		tv.setGravity(Gravity.CENTER);
		// The two trailing newlines leave blank space below the number.
		tv.setText(activity.merchantInfo.telephone+"\n\n");
		
		new AlertDialog.Builder(activity).setView(tv)
				.setPositiveButton("确定", new FindingDetailPhoneConfirmClickListener(this))
				.setNegativeButton("取消", new FindingDetailPhoneCancelClickListener(this)).show();
	}
}
