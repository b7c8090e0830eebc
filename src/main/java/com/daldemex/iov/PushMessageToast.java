/*
 * Runnable that PushMessageHandler posts on the main looper. It logs the custom payload and shows
 * it in a long toast, prefixed with a custom-message label.
 */
package com.daldemex.iov;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

class PushMessageToast implements Runnable {
	final PushMessageHandler handler;
	final com.umeng.message.a.UMessage message;
	final Context context;

	PushMessageToast(final PushMessageHandler handler,
			final com.umeng.message.a.UMessage message, final Context context) {
		this.handler = handler;
		this.message = message;
		this.context = context;
	}

	@Override
	public void run() {
		Log.i("IoVApplication", "messageHandler dealWithCustomMessage custom:" + message.custom);
		Toast.makeText(context, "自定义消息：" + message.custom, Toast.LENGTH_LONG).show();
	}
}
