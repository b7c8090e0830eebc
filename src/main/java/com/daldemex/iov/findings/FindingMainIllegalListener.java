/*
 * Click handler that starts IllegalActivity from the main screen.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.daldemex.iov.illegal.activity.IllegalActivity;

class FindingMainIllegalListener implements OnClickListener {
	
	final FindingMainActivity activity;
	FindingMainIllegalListener(FindingMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, IllegalActivity.class);
		// The start goes through the application context, which is not an activity, so
		// FLAG_ACTIVITY_NEW_TASK is needed or startActivity throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.getApplicationContext().startActivity(intent);
	}

}
