/*
 * Stores 2 in sortMode, then refreshes the selection colours, calls sortMerchants and toggles the
 * sort panel, in that order.
 */
package com.daldemex.iov.findings;

import android.view.View;

/**
 * Sort mode 2: re-sorts locally the same way as mode 1 and toggles the sort panel.
 */
class FindingSortByRatingClickListener implements View.OnClickListener {
    private final FindingCommonItemActivity activity;

    FindingSortByRatingClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sortMode = 2;
        activity.updateSelectionColors();
        activity.sortMerchants();
        activity.toggleRankPanel();
    }
}
