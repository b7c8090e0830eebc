package com.daldemex.iov.vehicletrack;

import android.graphics.Bitmap;

import com.daldemex.iov.dataparse.datatype.VehicleBrandInfoRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;

/**
 * On brand info, loads the brand logo into the user icon; failure replies are ignored, so the icon
 * stays unchanged.
 */
class BrandLogoCallback implements RequestCallback {

	BrandLogoCallback(VehicleTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		VehicleBrandInfoRequestResult brandInfo = (VehicleBrandInfoRequestResult) result;

		d_2 loader = d_2.a();

		// The image options request RGB_565 bitmaps, which use two bytes per pixel instead of
		// four.
		c_2 options = (new c_2.a_2()).b().c()
				.a(Bitmap.Config.RGB_565).d();

		loader.a(brandInfo.data.brand_logo, activity.userIcon, options,
				new BrandLogoLoadListener(this));

	}

	@Override
	public void onReplyFailedResult(RequestResult result) {

	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed error) {

	}

	final VehicleTrackActivity activity;
}
