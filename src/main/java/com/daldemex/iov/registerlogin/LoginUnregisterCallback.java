/*
 * Umeng push unregistration callback that only writes an info log line, under the LoginActivity
 * tag, when unregistration succeeds.
 */
package com.daldemex.iov.registerlogin;

import android.util.Log;

import com.umeng.message.IUmengUnregisterCallback;

class LoginUnregisterCallback implements IUmengUnregisterCallback {
	final LoginActivity activity;

	LoginUnregisterCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUnregistered(String s) {
		Log.i("LoginActivity", "Umeng message push unregister success !");
	}
}
