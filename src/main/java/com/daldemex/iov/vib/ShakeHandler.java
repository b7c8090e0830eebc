/*
 * Handles message 10 on the activity's thread: show the waiting state, empty the prize list, then
 * send a shake request with the provider's latest location.
 */
package com.daldemex.iov.vib;

import android.os.Handler;
import android.os.Message;

class ShakeHandler extends Handler {
	final VibActivity activity;
	ShakeHandler(VibActivity vibActivity){
		super();
		activity = vibActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 10:
			 activity.showWaiting();
			 activity.clearVouchers();
			 activity.sendShakeRequest(activity.locationProvider.getLocation());
			 break;
		}
	}
}
