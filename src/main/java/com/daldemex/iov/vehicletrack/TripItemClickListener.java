/*
 * Opens the detail screen for the tapped row. It passes the row position, the adapter's whole trip
 * list, and its query string as the date extra. The detail screen reads all three in onCreate and
 * picks the trip with trips.get(pos).
 */
package com.daldemex.iov.vehicletrack;

import android.content.Intent;
import android.view.View;

class TripItemClickListener implements View.OnClickListener {
    final TrackerAdapter adapter;
    final int position;

    TripItemClickListener(TrackerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        intent.setClass(this.adapter.context, VehicleTrackDetailActivity.class);
        intent.putExtra(VehicleTrackDetailActivity.EXTRA_POS, this.position);
        intent.putParcelableArrayListExtra(VehicleTrackDetailActivity.EXTRA_DATAS, this.adapter.trips);
        intent.putExtra(VehicleTrackDetailActivity.EXTRA_DATE, this.adapter.query);
        this.adapter.context.startActivity(intent);
    }
}
