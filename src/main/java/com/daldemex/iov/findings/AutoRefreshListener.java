/*
 * Refresh listener that requests comments for the activity's current page counter, but only while
 * the load-more tip is visible; otherwise a refresh does nothing.
 */
package com.daldemex.iov.findings;

import android.view.View;

class AutoRefreshListener implements RefreshLayout.OnRefreshListener {
    final FindingCommonItemDetailActivity activity;

    AutoRefreshListener(FindingCommonItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if(activity.loadMoreTip.getVisibility() == View.VISIBLE) {
            activity.requestComments(activity.page);
        }
    }
}
