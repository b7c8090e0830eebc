/*
 * Stores 1 in the activity's sortMode before updateSelectionColors and sortMerchants run, then
 * toggles the sort panel.
 */
package com.daldemex.iov.findings;

import android.view.View;

/**
 * Sort mode 1: re-sorts the loaded merchants locally, with no new request, and closes the sort
 * panel.
 */
class FindingSortByDistanceClickListener implements View.OnClickListener {

    private final FindingCommonItemActivity activity;

    FindingSortByDistanceClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sortMode = 1;
        activity.updateSelectionColors();
        activity.sortMerchants();
        activity.toggleRankPanel();
    }
}
