/*
 * Forwards a click on one list row element to the same row's viewButton, so both clicks run
 * whatever listener that button has.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final TrackerAdapter adapter;
    final TrackerAdapter.ViewHolder holder;

    ExpandClickListener(TrackerAdapter adapter, TrackerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.viewButton.performClick();
    }
}
