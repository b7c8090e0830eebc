/*
 * Tab click handler that switches the share editor to view kind 1, then refreshes the tab
 * highlights and which panel parts show.
 */
package com.daldemex.iov.editshare;

import android.view.View;

class SimpleTabClickListener implements View.OnClickListener {

	final ShareEditActivity activity;

	SimpleTabClickListener(ShareEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewKind = 1;
		activity.updateShareTabs();
		activity.updateViewState();
	}

}
