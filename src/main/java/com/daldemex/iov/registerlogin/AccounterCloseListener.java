/*
 * Click listener that closes its AccounterActivity by calling finish() whenever the view it is
 * attached to is clicked.
 */
package com.daldemex.iov.registerlogin;

import android.view.View;

class AccounterCloseListener implements View.OnClickListener {
	final AccounterActivity activity;
	AccounterCloseListener(AccounterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
