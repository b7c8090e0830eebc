/*
 * Click handler that only calls toggleRangePanel; it changes neither rangeMode nor the merchant
 * list.
 */
package com.daldemex.iov.findings;

import android.view.View;

/**
 * Toggles the range panel.
 */
class FindingRangePanelClickListener implements View.OnClickListener {

    private final FindingCommonItemActivity activity;

    FindingRangePanelClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleRangePanel();
    }
}
