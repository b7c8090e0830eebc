/*
 * Logs out from the user center on click. All the work is done by DateUtils.logout, which gets the
 * activity as its argument.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

import com.daldemex.iov.DateUtils;

class UsercenterLogoutListener implements View.OnClickListener {

	final UsercenterActivity activity;
	
	UsercenterLogoutListener(UsercenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		DateUtils.logout(activity);
	}

}
