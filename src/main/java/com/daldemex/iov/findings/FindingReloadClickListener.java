package com.daldemex.iov.findings;

import android.view.View;

/**
 * Despite the name, this toggles the range panel.
 */
class FindingReloadClickListener implements View.OnClickListener {

    private final FindingCommonItemActivity activity;

    FindingReloadClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleRangePanel();
    }
}
