/*
 * Close button handler that finishes the comment activity without setting a result, so nothing is
 * submitted.
 */
package com.daldemex.iov.findings;

import android.view.View;

class AddCommentCloseClickListener implements View.OnClickListener {
    private final AddCommentMainActivity activity;

    AddCommentCloseClickListener(AddCommentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
