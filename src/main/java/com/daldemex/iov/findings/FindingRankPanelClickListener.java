/*
 * Click handler that only calls toggleRankPanel, leaving sortMode and the loaded merchants as they
 * are.
 */
package com.daldemex.iov.findings;

import android.view.View;

/**
 * Toggles the sort panel.
 */
class FindingRankPanelClickListener implements View.OnClickListener {

    private final FindingCommonItemActivity activity;

    FindingRankPanelClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleRankPanel();
    }
}
