/*
 * Click handler for one main-screen entry. It calls openCommonItem with the fixed index 3.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

class FindingMainTabThreeListener implements OnClickListener {
	
	final FindingMainActivity activity;
	FindingMainTabThreeListener(FindingMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.openCommonItem(3);
	}

}
