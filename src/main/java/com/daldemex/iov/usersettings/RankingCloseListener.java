/*
 * Finishes RankingActivity when the view it is set on is clicked.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

class RankingCloseListener implements View.OnClickListener {

	final RankingActivity activity;
	
	RankingCloseListener(RankingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
