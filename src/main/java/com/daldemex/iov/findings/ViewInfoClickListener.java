/*
 * Click handler that passes the main screen's current maintainSetting to MaintainInfoFillActivity
 * as a Parcelable under SETTING_INFO_KEY, then closes the main screen.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the maintenance settings shown on the overview in the info-fill screen, which brings
 * back a new overview once they are saved.
 */
class ViewInfoClickListener implements OnClickListener {

	final MaintainMainActivity activity;
	ViewInfoClickListener(MaintainMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, MaintainInfoFillActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable(MaintainMainActivity.SETTING_INFO_KEY, activity.maintainSetting);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// Finishing takes this screen off the back stack, so Back from the fill screen does not
		// return to an outdated overview.
		activity.finish();
	}
}
