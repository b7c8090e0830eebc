/*
 * Receives navigation SDK init events, but only the key check result is handled: it stores a
 * message in the helper and posts an AuthResultTask to the UI thread.
 */
package com.daldemex.commoncomponent.baidumap;

import com.baidu.navisdk.adapter.BaiduNaviManager;

class NaviInitCallback implements BaiduNaviManager.NaviInitListener {

	final NavigationHelper helper;

	NaviInitCallback(final NavigationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void initSuccess() {
	}

	@Override
	public void initStart() {
	}

	@Override
	public void initFailed() {
	}

	@Override
	public void onAuthResult(final int status, final String msg) {
		// Status 0 is success; any other status is reported with the SDK's msg appended.
		if (0 == status) {
			helper.authMessage = "key校验成功!";
		} else {
			helper.authMessage = "key校验失败, " + msg;
		}

		helper.activity.runOnUiThread(new AuthResultTask(this));
	}
}
