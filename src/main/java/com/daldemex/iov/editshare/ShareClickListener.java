/*
 * Click handler that holds the share editor activity; its onClick body is empty.
 */
package com.daldemex.iov.editshare;

import android.view.View;

class ShareClickListener implements View.OnClickListener{
	
	final ShareEditActivity activity;
	
	ShareClickListener(ShareEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
	}
	
}
