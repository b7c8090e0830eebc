/*
 * Click handler that opens MaintainRecordActivity from the maintenance main screen with an
 * explicit intent that carries no extras.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MaintainMainRecordListener implements OnClickListener{
	
	final MaintainMainActivity activity;
	MaintainMainRecordListener(MaintainMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, MaintainRecordActivity.class);
		activity.startActivity(intent);
	}
}
