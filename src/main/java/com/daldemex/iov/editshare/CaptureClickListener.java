/*
 * Click handler that starts composing the background photo and info panel into one image and
 * sharing it.
 */
package com.daldemex.iov.editshare;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {

	final ShareEditActivity activity;

	CaptureClickListener(ShareEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.captureAndShare();
	}

}
