/*
 * Handles the reply to a vehicle brand request. On valid data it asks the shared image loader to
 * fetch the brand logo into the activity's user icon. It passes BrandLogoLoadListener along, which
 * replaces the icon with a rounded copy once loading completes. Failed replies and failed requests
 * are ignored.
 */
package com.daldemex.iov.vehicletrack;

import android.graphics.Bitmap;

import com.daldemex.iov.dataparse.datatype.VehicleBrandInfoRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class BrandLogoCallback implements RequestCallback {

	BrandLogoCallback(VehicleTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		// The cast assumes this callback is only attached to a brand info request; any other
		// result type throws ClassCastException.
		VehicleBrandInfoRequestResult brandInfo = (VehicleBrandInfoRequestResult) result;

		ImageLoader loader = ImageLoader.getInstance();

		// RGB_565 stores no alpha and uses two bytes per pixel instead of four, and caching in
		// memory and on disk lets repeat loads skip the download.
		DisplayImageOptions options = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		loader.displayImage(brandInfo.data.brand_logo, activity.userIcon, options,
				new BrandLogoLoadListener(this));

	}

	@Override
	public void onReplyFailedResult(RequestResult result) {

	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed error) {

	}

	/**
	 * Read by BrandLogoLoadListener to reach the user icon.
	 */
	final VehicleTrackActivity activity;
}
