/*
 * Runnable that NaviInitCallback posts to the helper's activity so it runs on the UI thread after
 * the key check.
 */
package com.daldemex.commoncomponent.baidumap;

class AuthResultTask implements Runnable {

	final NaviInitCallback callback;

	AuthResultTask(final NaviInitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
	}

}
