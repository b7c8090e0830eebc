package com.daldemex.iov;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

class PushMessageToast implements Runnable {
	final PushMessageHandler handler;
	final com.umeng.message.a.a_2 message;
	final Context context;

	PushMessageToast(final PushMessageHandler handler,
			final com.umeng.message.a.a_2 message, final Context context) {
		this.handler = handler;
		this.message = message;
		this.context = context;
	}

	@Override
	public void run() {
		Log.i("IoVApplication", "messageHandler dealWithCustomMessage custom:" + message.r);
		Toast.makeText(context, "自定义消息：" + message.r, Toast.LENGTH_LONG).show();
	}
}
