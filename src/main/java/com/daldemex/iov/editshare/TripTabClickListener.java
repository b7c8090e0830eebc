/*
 * Tab click handler that switches the share editor to view kind 2, then refreshes the tab
 * highlights and which panel parts show.
 */
package com.daldemex.iov.editshare;

import android.view.View;

class TripTabClickListener implements View.OnClickListener{
	
	final ShareEditActivity activity;
	
	TripTabClickListener(ShareEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewKind = 2;
		activity.updateShareTabs();
		activity.updateViewState();
	}

}
