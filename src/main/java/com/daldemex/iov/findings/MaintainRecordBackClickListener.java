/*
 * Back button handler that finishes the maintenance record activity and returns to the previous
 * screen.
 */
package com.daldemex.iov.findings;

import android.view.View;

class MaintainRecordBackClickListener implements View.OnClickListener {
    private final MaintainRecordActivity activity;

    MaintainRecordBackClickListener(MaintainRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
