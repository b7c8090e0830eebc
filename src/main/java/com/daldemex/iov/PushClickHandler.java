/*
 * Umeng notification click handler for custom actions: it logs the message's custom payload and
 * shows it as a long toast.
 */
package com.daldemex.iov;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;

class PushClickHandler extends UmengNotificationClickHandler {
	final IoVApplication app;

	PushClickHandler(final IoVApplication application) {
		this.app = application;
	}

	@Override
	public void dealWithCustomAction(Context context, com.umeng.message.a.UMessage msg) {
		Log.w("IoVApplication", "messageHandler dealWithCustomAction custom:" + msg.custom);
		// The custom text is shown as it is, with no prefix.
		Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
	}

}
