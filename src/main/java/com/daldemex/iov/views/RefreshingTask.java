/*
 * Runs the header animation as an AsyncTask. doInBackground computes each margin and publishes it,
 * and onProgressUpdate calls updateHeaderView and then applies the margin on the UI thread.
 */
package com.daldemex.iov.views;

import android.os.AsyncTask;
import android.os.SystemClock;

/**
 * Slides the pulled header back to its full height, then asks the listener to refresh. The
 * listener runs on this task's background thread.
 */
class RefreshingTask extends AsyncTask<Void, Integer, Void> {
	final RefreshableView view;

	RefreshingTask(RefreshableView view) {
		this.view = view;
	}

	@Override
	protected Void doInBackground(Void... params) {
		int topMargin = view.headerLayoutParams.topMargin;
		// Each pass adds SCROLL_SPEED and waits 10 ms. The first sum at or below 0 ends the loop
		// without being published. The final publish of 0 comes after currentStatus becomes
		// STATUS_REFRESHING, so updateHeaderView runs once more with that status.
		while (true) {
			topMargin = topMargin + RefreshableView.SCROLL_SPEED;
			if (topMargin <= 0) {
				topMargin = 0;
				break;
			}
			publishProgress(topMargin);
			SystemClock.sleep(10);
		}
		view.currentStatus = RefreshableView.STATUS_REFRESHING;
		publishProgress(0);
		if (view.refreshListener != null) {
			view.refreshListener.onRefresh();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... topMargin) {
		view.updateHeaderView();
		view.headerLayoutParams.topMargin = topMargin[0];
		view.header.setLayoutParams(view.headerLayoutParams);
	}
}
