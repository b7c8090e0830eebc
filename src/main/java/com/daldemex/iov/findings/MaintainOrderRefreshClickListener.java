/*
 * Refresh button handler that calls the order activity's submitConfirmation with true; the request
 * and its reply are handled there.
 */
package com.daldemex.iov.findings;

import android.view.View;

class MaintainOrderRefreshClickListener implements View.OnClickListener {

    private final MaintainOrderActivity activity;

    MaintainOrderRefreshClickListener(MaintainOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitConfirmation(true);
    }
}
