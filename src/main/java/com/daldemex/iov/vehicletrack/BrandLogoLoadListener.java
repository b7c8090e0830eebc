package com.daldemex.iov.vehicletrack;

import android.graphics.Bitmap;
import android.view.View;

import com.daldemex.iov.editshare.BitmapRounder;
import com.nostra13.universalimageloader.core.assist.b;
import com.nostra13.universalimageloader.core.assist.d;

/**
 * Image load listener; only the completion callback with a bitmap does anything, and the others
 * are left empty.
 */
class BrandLogoLoadListener implements d {

	BrandLogoLoadListener(BrandLogoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(String arg0, View arg1) {

	}

	@Override
	public void a(String arg0, View arg1, b arg2) {

	}

	@Override
	public void a(String arg0, View arg1, Bitmap arg2) {
		// Rounds the loaded logo before putting it in the user icon.
		callback.activity.userIcon.setImageBitmap(BitmapRounder.round(arg2));
	}

	@Override
	public void b(String arg0, View arg1) {

	}

	final BrandLogoCallback callback;
}
