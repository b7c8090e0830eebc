/*
 * Click handler that closes the share editor activity by calling finish on it.
 */
package com.daldemex.iov.editshare;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	
	final ShareEditActivity activity;
	
	BackClickListener(ShareEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();		
	}
}
