/*
 * Click listener that closes its StatActivity by calling finish() whenever the attached view is
 * clicked.
 */
package com.daldemex.iov.registerlogin;

import android.view.View;

class StatCloseListener implements View.OnClickListener {
	final StatActivity activity;

	StatCloseListener(StatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
