package com.daldemex.iov.findings;

import android.view.View;

/**
 * Switches to tab 2 and reloads the list from an empty state.
 */
class SecondTabClickListener implements View.OnClickListener {
    final FindingCommonItemActivity activity;

    SecondTabClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tabIndex = 2;
        activity.refreshTabs();
        activity.clearItems();
        activity.requestItems();
    }
}
