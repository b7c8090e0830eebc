/*
 * Stores 1 in rangeMode first, so the value is already set when updateSelectionColors,
 * requestMerchants and toggleRangePanel run.
 */
package com.daldemex.iov.findings;

import android.view.View;

/**
 * Selects range mode 1 (500 m), refreshes highlights, reloads merchants for that range and
 * toggles the range panel.
 */
class FindingRange500ClickListener implements View.OnClickListener {
    final FindingCommonItemActivity activity;

    FindingRange500ClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rangeMode = 1;
        activity.updateSelectionColors();
        activity.requestMerchants();
        activity.toggleRangePanel();
    }
}
