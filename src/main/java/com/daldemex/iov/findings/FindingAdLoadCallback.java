/*
 * Request callback for the top ad banner. On a valid reply it starts an asynchronous load of the
 * first ad's image into changeableAdImage and attaches a click listener for that same ad. Both
 * listeners it creates reach the activity back through this object. Failed replies and failed
 * requests are ignored.
 */
package com.daldemex.iov.findings;

import android.graphics.Bitmap;

import com.daldemex.iov.dataparse.datatype.AdListRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class FindingAdLoadCallback implements RequestCallback {
	
	final FindingMainActivity activity;
	FindingAdLoadCallback(FindingMainActivity activity) {
		this.activity = activity;
	}

	public void onReplyValidData(RequestResult result) {
		ImageLoader bitmapLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk and decoded as RGB_565, which takes two bytes
		// per pixel instead of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		final AdListRequestResult adResult = (AdListRequestResult) result;
		// Only element 0 is used; an empty data list leaves the banner hidden.
		if (adResult.data.isEmpty()) {
			return;
		}
		bitmapLoader.displayImage(adResult.data.get(0).img, activity.changeableAdImage, options, new FindingAdImageLoadListener(this));
		activity.changeableAdImage.setOnClickListener(new FindingAdClickListener(this, adResult));
	}
	
	public void onReplyFailedResult(RequestResult result) {}

	public void onRequestFailed(ServerReply.RequestFailed failed) {}
}
