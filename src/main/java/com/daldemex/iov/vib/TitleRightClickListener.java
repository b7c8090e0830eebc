/*
 * Tapping the title's right image builds a ShareImageBuilder for this activity with a null second
 * argument.
 */
package com.daldemex.iov.vib;

import android.view.View;

import com.daldemex.iov.registerlogin.ShareImageBuilder;

class TitleRightClickListener implements View.OnClickListener {
	final VibActivity activity;
	TitleRightClickListener(VibActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		 new ShareImageBuilder(activity, null);
	}
}
