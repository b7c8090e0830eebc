/*
 * Runnable that closes the comment activity with a RESULT_OK result.
 */
package com.daldemex.iov.findings;

import android.app.Activity;

class AddCommentFinishRunnable implements Runnable {

    private final AddCommentMainActivity activity;

    AddCommentFinishRunnable(AddCommentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set before finish() so the result is delivered to the caller.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
