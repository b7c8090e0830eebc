// Stand-in for the Umeng push SDK's UmengBaseIntentService: the push service delivers each message to it as an Intent whose "body" extra holds the message JSON.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.a.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengBaseIntentService extends IntentService {
	private static final String TAG = "UmengBaseIntentService";

	public UmengBaseIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		onMessage(this, intent);
	}

	/** Hands the message to the PushAgent's message handler while push is enabled. */
	protected void onMessage(Context context, Intent intent) {
		PushAgent agent = PushAgent.getInstance(context);
		if (!agent.enabled) {
			return;
		}
		try {
			String body = intent.getStringExtra("body");
			if (agent.debugMode) {
				Log.d(TAG, "message: " + body);
			}
			agent.messageHandler.dealWithCustomMessage(context, new UMessage(new JSONObject(body)));
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
	}
}
