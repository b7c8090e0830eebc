// Stand-in for the Umeng push SDK's UmengNotificationClickHandler: handles the opening of a notification with a custom action.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.UMessage;

public abstract class UmengNotificationClickHandler {
	public abstract void dealWithCustomAction(Context context, UMessage msg);
}
