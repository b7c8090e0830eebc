/*
 * Opens the rename dialog for one trip row. It closes any swiped-open rows, stores the trip as the
 * adapter's selected trip, and then shows a ReNameDialog prefilled with the trip's start and end
 * places. The adapter is registered as the dialog's rename listener.
 */
package com.daldemex.iov.vehicletrack;

import android.view.View;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.VehicleTrackerRequestResult;

class RenameClickListener implements View.OnClickListener {
    final TrackerAdapter adapter;
    final VehicleTrackerRequestResult.TripNodes trip;

    RenameClickListener(TrackerAdapter adapter, VehicleTrackerRequestResult.TripNodes trip) {
        this.adapter = adapter;
        this.trip = trip;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listView.closeOpenedItems();

        this.adapter.selectedTrip = trip;
        // Show the rename dialog.
        final ReNameDialog checkVersionDialog = new ReNameDialog(this.adapter.context, R.style.dialog);
        checkVersionDialog.setStartAddress(trip.start_poi);
        checkVersionDialog.setEndAddress(trip.end_poi);
        checkVersionDialog.setRenameListener(this.adapter);
        checkVersionDialog.show();
    }
}
