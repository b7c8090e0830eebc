/*
 * Shows or hides the detail screen's share menu on each click. Any state other than VISIBLE,
 * including INVISIBLE, becomes VISIBLE, and VISIBLE becomes GONE.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

class ShareMenuToggler implements View.OnClickListener {
    final VehicleTrackDetailActivity activity;

    ShareMenuToggler(VehicleTrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.shareMenus.getVisibility() != View.VISIBLE) {
            activity.shareMenus.setVisibility(View.VISIBLE);
        } else {
            activity.shareMenus.setVisibility(View.GONE);
        }
    }
}
