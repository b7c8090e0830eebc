/*
 * Finishes MineCouponActivity when the view it is set on is clicked.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

class MineCouponCloseListener implements View.OnClickListener {

	final MineCouponActivity activity;
	
	MineCouponCloseListener(MineCouponActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
