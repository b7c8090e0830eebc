/*
 * Receives push messages through the Umeng base service, rebuilds each message from the JSON in
 * the body extra and logs it along with its custom field.
 */
package com.daldemex.iov.msgpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UmengBaseIntentService;

import org.json.JSONObject;

/**
 * This class is provided to handle umeng push message
 */
public class MsgPushIntentService extends UmengBaseIntentService {

	private static final String TAG = MsgPushIntentService.class.getName();
	@Override
	protected void onMessage(Context context, Intent intent) {
		// The superclass runs before any parsing, so a malformed body cannot stop its handling;
		// any parse failure is only logged.
		super.onMessage(context, intent);
		try {  
			String message = intent.getStringExtra("body");
			com.umeng.message.a.UMessage msg = new com.umeng.message.a.UMessage(new JSONObject(message));
			
			// Log the push message
			Log.d(TAG, "message=" + msg + " ,custom=" + msg.custom);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}
}
