/*
 * Receives image loader events for the brand logo. Only a completed load acts: it sets a rounded
 * copy of the bitmap on the activity's user icon. Start, failure and cancel events do nothing.
 */
package com.daldemex.iov.vehicletrack;

import android.graphics.Bitmap;
import android.view.View;

import com.daldemex.iov.editshare.BitmapRounder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BrandLogoLoadListener implements ImageLoadingListener {

	BrandLogoLoadListener(BrandLogoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The activity is reached through the callback that created this listener, so the rounded
		// bitmap goes to the same icon that displayImage targeted.
		callback.activity.userIcon.setImageBitmap(BitmapRounder.toRoundBitmap(loadedImage));
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}

	final BrandLogoCallback callback;
}
