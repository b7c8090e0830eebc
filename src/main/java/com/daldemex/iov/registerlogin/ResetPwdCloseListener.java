/*
 * Click listener that closes its ResetPwdActivity by calling finish() whenever the attached view
 * is clicked.
 */
package com.daldemex.iov.registerlogin;

import android.view.View;

class ResetPwdCloseListener implements View.OnClickListener {
	final ResetPwdActivity activity;
	ResetPwdCloseListener(ResetPwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
