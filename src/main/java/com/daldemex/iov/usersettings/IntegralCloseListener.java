/*
 * Finishes IntegralActivity when the view it is set on is clicked.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

class IntegralCloseListener implements View.OnClickListener {

	final IntegralActivity activity;
	
	IntegralCloseListener(IntegralActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
