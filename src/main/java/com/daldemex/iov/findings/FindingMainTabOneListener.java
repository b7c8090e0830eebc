/*
 * Click handler that calls the main activity's openCommonItem with the fixed index 1.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

class FindingMainTabOneListener implements OnClickListener{
	
	final FindingMainActivity activity;
	FindingMainTabOneListener(FindingMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.openCommonItem(1);
	}

}
