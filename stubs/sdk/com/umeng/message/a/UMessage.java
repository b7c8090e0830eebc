// Stand-in for the Umeng push SDK's message type: a push message read from its JSON, {"body":{"custom":"..."}, ...}.
package com.umeng.message.a;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
	/** The custom content the sender put in the message body. */
	public String custom;

	public UMessage(JSONObject json) throws JSONException {
		custom = json.getJSONObject("body").optString("custom");
	}
}
