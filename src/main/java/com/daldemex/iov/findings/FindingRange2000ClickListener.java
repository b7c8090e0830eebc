/*
 * Writes 3 to the activity's shared rangeMode field first, then refreshes colours, requests
 * merchants and toggles the range panel, in that order.
 */
package com.daldemex.iov.findings;

import android.view.View;

/**
 * Selects range mode 3, refreshes highlights, reloads merchants for that range and toggles the
 * range panel.
 */
class FindingRange2000ClickListener implements View.OnClickListener {

    private final FindingCommonItemActivity activity;

    FindingRange2000ClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rangeMode = 3;
        activity.updateSelectionColors();
        activity.requestMerchants();
        activity.toggleRangePanel();
    }
}
