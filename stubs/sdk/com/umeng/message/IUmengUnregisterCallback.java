// Stand-in for the Umeng push SDK's IUmengUnregisterCallback: told when push is unregistered.
package com.umeng.message;

public interface IUmengUnregisterCallback {
	void onUnregistered(String registrationId);
}
