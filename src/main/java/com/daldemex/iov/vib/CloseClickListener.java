/*
 * Closes the shake activity when the back image in its title bar is tapped.
 */
package com.daldemex.iov.vib;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final VibActivity activity;
	CloseClickListener(VibActivity vibActivity){
		activity = vibActivity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
