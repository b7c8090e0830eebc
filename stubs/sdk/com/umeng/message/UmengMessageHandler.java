// Stand-in for the Umeng push SDK's UmengMessageHandler: handles custom messages, called on the push service's worker thread.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.UMessage;

public abstract class UmengMessageHandler {
	public abstract void dealWithCustomMessage(Context context, UMessage msg);
}
