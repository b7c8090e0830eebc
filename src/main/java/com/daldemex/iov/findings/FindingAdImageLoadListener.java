/*
 * Image-load callback for the top ad banner. A started or failed load is only logged. A finished
 * load draws the bitmap rounded into changeableAdImage, and only then makes the ad container
 * visible.
 */
package com.daldemex.iov.findings;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.daldemex.iov.editshare.BitmapRounder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FindingAdImageLoadListener implements ImageLoadingListener {
	
	final FindingAdLoadCallback parent;
	FindingAdImageLoadListener(FindingAdLoadCallback parent){
		this.parent = parent;
	}

	public void onLoadingCancelled(String arg0, View arg1) {}
	public void onLoadingStarted(String arg0, View arg1) {
		Log.i("", " start loading top ad ...");
	}
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		Log.e("", "loading top ad failed !");
	}
	public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
		BitmapRounder.setRoundedBitmap(parent.activity.changeableAdImage, bitmap);
		// The container becomes visible only here, so a failed or cancelled load keeps the banner
		// hidden.
		parent.activity.adContainer.setVisibility(View.VISIBLE);
	}
}
