// Stand-in for the Umeng push SDK's UmengRegistrar: the device token, made once and kept in SharedPreferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

	public static synchronized String getRegistrationId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
		String registrationId = prefs.getString("registration_id", null);
		if (registrationId == null) {
			// A local random token, not one issued by Umeng's servers.
			registrationId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("registration_id", registrationId).commit();
		}
		return registrationId;
	}
}
