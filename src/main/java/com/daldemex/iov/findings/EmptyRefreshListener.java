/*
 * Swipe-to-refresh listener whose onRefresh is empty, so a pull gesture starts no reload.
 */
package com.daldemex.iov.findings;

import android.support.v4.widget.SwipeRefreshLayout;

class EmptyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FindingCommonItemDetailActivity activity;

    EmptyRefreshListener(FindingCommonItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }
}
