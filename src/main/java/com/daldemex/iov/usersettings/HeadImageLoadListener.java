/*
 * Image-loader callbacks for the user's head picture on the personal info screen. Only a failed
 * load does anything: it puts the ranking_head drawable in userIcon.
 */
package com.daldemex.iov.usersettings;

import android.graphics.Bitmap;
import android.view.View;

import com.daldemex.iov.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HeadImageLoadListener implements ImageLoadingListener {

	final PersonalInfoActivity activity;
	
	HeadImageLoadListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		// Writes to the activity's userIcon rather than the view argument, so the fallback image
		// lands there whichever view the loader was filling.
		this.activity.userIcon.setImageResource(R.drawable.ranking_head);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
