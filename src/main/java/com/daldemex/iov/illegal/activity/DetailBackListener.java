/*
 * Closes the detail screen when the view it is registered on is clicked, here the title bar's left
 * area.
 */
package com.daldemex.iov.illegal.activity;

import android.view.View;

class DetailBackListener implements View.OnClickListener {
	final IllegalDetailActivity activity;
	DetailBackListener(IllegalDetailActivity it) { activity = it; }
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
