/*
 * Sets rangeMode to 2 before the other calls, so the new value is in place when
 * updateSelectionColors and requestMerchants run; the panel is toggled last.
 */
package com.daldemex.iov.findings;

import android.view.View;

/**
 * Selects range mode 2 (1000 m), refreshes highlights, reloads merchants for that range and
 * toggles the range panel.
 */
class FindingRange1000ClickListener implements View.OnClickListener {
    final FindingCommonItemActivity activity;

    FindingRange1000ClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rangeMode = 2;
        activity.updateSelectionColors();
        activity.requestMerchants();
        activity.toggleRangePanel();
    }
}
