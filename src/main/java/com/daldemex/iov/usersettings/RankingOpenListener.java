/*
 * Builds a ShareImageBuilder for the ranking screen on click, passing null as the second argument.
 * The built object is not kept.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

import com.daldemex.iov.registerlogin.ShareImageBuilder;

class RankingOpenListener implements View.OnClickListener {

	final RankingActivity activity;
	
	RankingOpenListener(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		new ShareImageBuilder(activity, null);
	}
 
}
