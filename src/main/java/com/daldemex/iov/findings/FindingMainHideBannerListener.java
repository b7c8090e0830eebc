/*
 * Click handler that sets the main activity's adContainer to GONE, so the banner stops taking
 * layout space as well as being hidden.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

class FindingMainHideBannerListener implements OnClickListener {
	
	final FindingMainActivity activity;
	FindingMainHideBannerListener(FindingMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.adContainer.setVisibility(View.GONE);
	}

}
