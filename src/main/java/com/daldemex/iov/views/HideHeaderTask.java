/*
 * Steps the margin on a background thread and hands each step to the UI thread through
 * publishProgress, so only onProgressUpdate and onPostExecute touch the header's layout params.
 */
package com.daldemex.iov.views;

import android.os.AsyncTask;
import android.os.SystemClock;

/**
 * Slides the header of a RefreshableView up until it is hidden.
 */
class HideHeaderTask extends AsyncTask<Void, Integer, Integer> {
	final RefreshableView view;

	HideHeaderTask(RefreshableView view) {
		this.view = view;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int topMargin = view.headerLayoutParams.topMargin;
		while (true) {
			// SCROLL_SPEED is -20, so each 10 ms step lifts the header 20 px; e.g. going from 0
			// toward -50 it publishes -20 and -40, then -60 is clamped to -50.
			topMargin = topMargin + RefreshableView.SCROLL_SPEED;
			if (topMargin <= view.hideHeaderHeight) {
				topMargin = view.hideHeaderHeight;
				break;
			}
			publishProgress(topMargin);
			SystemClock.sleep(10);
		}
		return topMargin;
	}

	@Override
	protected void onProgressUpdate(Integer... topMargin) {
		view.headerLayoutParams.topMargin = topMargin[0];
		view.header.setLayoutParams(view.headerLayoutParams);
	}

	@Override
	protected void onPostExecute(Integer topMargin) {
		view.headerLayoutParams.topMargin = topMargin;
		view.header.setLayoutParams(view.headerLayoutParams);
		// The finished status lets the next pull begin.
		view.currentStatus = RefreshableView.STATUS_REFRESH_FINISHED;
	}
}
