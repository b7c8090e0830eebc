/*
 * Closes the track list screen when the attached view is clicked, by finishing the activity given
 * at construction.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VehicleTrackActivity activity;

    BackClickListener(VehicleTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
