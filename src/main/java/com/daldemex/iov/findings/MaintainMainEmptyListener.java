/*
 * Click listener whose handler does nothing. A view given it still counts as clickable and takes
 * the tap.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.View.OnClickListener;

class MaintainMainEmptyListener implements OnClickListener{
	
	final MaintainMainActivity activity;
	MaintainMainEmptyListener(MaintainMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {}
}
