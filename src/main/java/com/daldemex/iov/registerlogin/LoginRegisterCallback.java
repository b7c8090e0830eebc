/*
 * Umeng push registration callback that only writes an info log line, under the LoginActivity tag,
 * when registration succeeds.
 */
package com.daldemex.iov.registerlogin;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

class LoginRegisterCallback implements IUmengRegisterCallback {
	final LoginActivity activity;

	LoginRegisterCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegistered(String registrationId) {
		Log.i("LoginActivity", "Umeng message push register success !");
	}
}
