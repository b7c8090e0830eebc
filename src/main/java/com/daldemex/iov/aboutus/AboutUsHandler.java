/*
 * Receives messages on About_Us_Activity.updateHandler; what 1 shows the upgrade dialog again from
 * the activity's static context and pendingUpdate, and other values are only logged.
 */
package com.daldemex.iov.aboutus;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AboutUsHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		Log.d("About_Us_Activity", "get msg.what="+msg.what);
		switch(msg.what){
		case 1:
			About_Us_Activity.showUpgradeDialog(About_Us_Activity.appContext, About_Us_Activity.pendingUpdate);
			break;
		}
		super.handleMessage(msg);
	}
}
