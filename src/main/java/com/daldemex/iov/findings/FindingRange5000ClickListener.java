/*
 * Click handler that stores 4 in rangeMode before the colour refresh, the merchant request and the
 * range panel toggle run.
 */
package com.daldemex.iov.findings;

import android.view.View;

/**
 * Selects range mode 4 and does the same steps as mode 3.
 */
class FindingRange5000ClickListener implements View.OnClickListener {

    private final FindingCommonItemActivity activity;

    FindingRange5000ClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rangeMode = 4;
        activity.updateSelectionColors();
        activity.requestMerchants();
        activity.toggleRangePanel();
    }
}
