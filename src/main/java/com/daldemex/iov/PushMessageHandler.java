/*
 * Umeng handler for custom messages. Each message is handed to a PushMessageToast posted on the
 * main looper, so the toast is always shown from the main thread.
 */
package com.daldemex.iov;

import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;

class PushMessageHandler extends UmengMessageHandler {

	final IoVApplication app;

	PushMessageHandler(final IoVApplication application) {
		this.app = application;
	}

	@Override
	public void dealWithCustomMessage(final Context context, final com.umeng.message.a.UMessage msg) {

		new Handler(app.getMainLooper()).post(new PushMessageToast(this, msg, context));
	}

}
