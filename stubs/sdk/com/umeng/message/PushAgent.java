// Stand-in for the Umeng push SDK's PushAgent: keeps the push settings and handlers; UmengBaseIntentService delivers messages through them.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
	private static final String TAG = "PushAgent";
	private static PushAgent instance;

	private final Context context;
	boolean debugMode;
	/** Messages are delivered only while push is enabled. */
	boolean enabled;
	UmengNotificationClickHandler notificationClickHandler;
	UmengMessageHandler messageHandler;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		notificationClickHandler = handler;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	/** Registers the device for push. */
	public void enable() {
		// No server is contacted here; the flag only lets messages through.
		enabled = true;
		if (debugMode) {
			Log.d(TAG, "push enabled, device token " + UmengRegistrar.getRegistrationId(context));
		}
	}

	/** Records the start of the app. */
	public void onAppStart() {
		// Only logs here; no start is reported to Umeng.
		Log.i(TAG, "app started, push " + (enabled ? "enabled" : "disabled"));
	}
}
