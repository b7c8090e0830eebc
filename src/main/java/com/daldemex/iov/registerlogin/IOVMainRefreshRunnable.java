/*
 * Refresh step for IOVMainActivity that sets needsRefresh and then requests the car statistics, so
 * the flag is already true when the request starts.
 */
package com.daldemex.iov.registerlogin;

/**
 * IOVMainActivity的刷新任务。
 */
class IOVMainRefreshRunnable implements Runnable {
    final IOVMainActivity activity;

    IOVMainRefreshRunnable(final IOVMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.needsRefresh = true;
        activity.requestCarStats();
    }
}
