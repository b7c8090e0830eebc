/*
 * On click, constructs a ShareImageBuilder for the detail activity with a null second argument;
 * building it is the whole action.
 */
package com.daldemex.iov.illegal.activity;

import android.view.View;

import com.daldemex.iov.registerlogin.ShareImageBuilder;

class DetailShareListener implements View.OnClickListener {
	final IllegalDetailActivity activity;
	DetailShareListener(IllegalDetailActivity it) { activity = it; }
	@Override
	public void onClick(View v) {
		new ShareImageBuilder(activity, null);
	}
	
}
