/*
 * Tab click handler that switches the share editor to view kind 0, then refreshes the tab
 * highlights and which panel parts show.
 */
package com.daldemex.iov.editshare;

import android.view.View;

class AllTabClickListener implements View.OnClickListener {

	final ShareEditActivity activity;

	AllTabClickListener(ShareEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewKind = 0;
		activity.updateShareTabs();
		activity.updateViewState();
	}
}
