/*
 * Opens the QR capture screen from the add-car screen with request code 1. AddCarActivity receives
 * that code back as the requestCode when the scan returns.
 */
package com.daldemex.iov.usersettings;

import android.content.Intent;
import android.view.View;

import com.daldemex.commoncomponent.qrscan.QrCaptureActivity;

class QrScanListener implements View.OnClickListener {

	final AddCarActivity activity;
	
	QrScanListener(AddCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent qrScanIntent = new Intent();
		qrScanIntent.setClass(this.activity, QrCaptureActivity.class);
		// If a QrCaptureActivity is already in the task, CLEAR_TOP closes the activities above it
		// instead of stacking another.
		qrScanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivityForResult(qrScanIntent, 1);
	}

}
