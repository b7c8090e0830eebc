package com.daldemex.iov.findings;

import android.view.View;

/**
 * Switches to tab 1 and reloads the list from an empty state.
 */
class FirstTabClickListener implements View.OnClickListener {
    final FindingCommonItemActivity activity;

    FirstTabClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tabIndex = 1;
        // Tabs are redrawn and items cleared before the new request, so stale rows never show
        // under the new tab.
        activity.refreshTabs();
        activity.clearItems();
        activity.requestItems();
    }
}
