/*
 * When run, sets the detail activity's canStartMap flag to true and does nothing else.
 */
package com.daldemex.iov.findings;

class EnableFlagRunnable implements Runnable {
    final FindingCommonItemDetailActivity activity;

    EnableFlagRunnable(FindingCommonItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.canStartMap = true;
    }
}
