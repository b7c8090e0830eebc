/*
 * Image-load callback for the maintenance main screen. A loaded bitmap is converted with
 * toRoundBitmap and set on brandLogo. Start, failure and cancel leave the logo as it was.
 */
package com.daldemex.iov.findings;

import android.graphics.Bitmap;
import android.view.View;

import com.daldemex.iov.editshare.BitmapRounder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MaintainMainImageLoadListener implements ImageLoadingListener {
	
	final MaintainMainActivity activity;
	MaintainMainImageLoadListener(MaintainMainActivity activity){
		this.activity = activity;
	}

	public void onLoadingCancelled(String arg0, View arg1) {}
	public void onLoadingStarted(String arg0, View arg1) {}
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {}
	public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
		activity.brandLogo.setImageBitmap(BitmapRounder.toRoundBitmap(bitmap));
	}
}
