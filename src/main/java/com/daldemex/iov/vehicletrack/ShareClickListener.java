/*
 * Handles one row's action button. It closes any swiped-open rows, marks this row's trip as the
 * adapter's selected trip, and then calls the adapter's sendDeleteRequest.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

import com.daldemex.iov.dataparse.datatype.VehicleTrackerRequestResult;

class ShareClickListener implements View.OnClickListener {
    final TrackerAdapter adapter;
    final VehicleTrackerRequestResult.TripNodes trip;

    ShareClickListener(TrackerAdapter adapter, VehicleTrackerRequestResult.TripNodes trip) {
        this.adapter = adapter;
        this.trip = trip;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listView.closeOpenedItems();
        this.adapter.selectedTrip = trip;
        this.adapter.sendDeleteRequest();
    }
}
