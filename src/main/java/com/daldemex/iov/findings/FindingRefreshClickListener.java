package com.daldemex.iov.findings;

import android.view.View;

/**
 * Despite the name, this toggles the sort panel.
 */
class FindingRefreshClickListener implements View.OnClickListener {

    private final FindingCommonItemActivity activity;

    FindingRefreshClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleRankPanel();
    }
}
