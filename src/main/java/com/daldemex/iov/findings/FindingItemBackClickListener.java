/*
 * Back button handler that finishes the finding item activity and returns to the previous screen.
 */
package com.daldemex.iov.findings;

import android.view.View;

class FindingItemBackClickListener implements View.OnClickListener {

    private final FindingCommonItemActivity activity;

    FindingItemBackClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
