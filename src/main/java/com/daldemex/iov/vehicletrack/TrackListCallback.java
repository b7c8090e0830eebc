/*
 * Receives the reply to the track list screen's trip list request and keeps that screen's adapter,
 * summary and spinner in step. A valid reply replaces the adapter's trips and refreshes both the
 * list and the summary. A server-reported failure shows its message and empties both. A failed
 * request only shows a fixed message. Every path dismisses the progress dialog.
 */
package com.daldemex.iov.vehicletrack;

import android.widget.Toast;

import com.daldemex.iov.dataparse.datatype.VehicleTrackerRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

import java.util.List;

class TrackListCallback implements RequestCallback {
    final VehicleTrackActivity activity;

    TrackListCallback(VehicleTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplyValidData(RequestResult result) {
        // Dismiss the spinner.
        this.activity.progressDialog.dismiss();

        final List<VehicleTrackerRequestResult.TripNodes> trips = this.activity.adapter.getTrips();
        // The list from getTrips is cleared and refilled in place, not swapped for a new one, so
        // old trips never remain ahead of the new ones.
        trips.clear();
        // Get data.
        final VehicleTrackerRequestResult trackerResult = (VehicleTrackerRequestResult) result;
        for (VehicleTrackerRequestResult.TripNodes p : trackerResult.data.trips) {
            trips.add(p);
        }

        // Refresh the listview.
        this.activity.adapter.notifyDataSetChanged();

        // Set summary status.
        this.activity.updateSummary((VehicleTrackerRequestResult) result);
    }

    @Override
    public void onReplyFailedResult(RequestResult result) {
        // The cast relies on the request layer handing this method a RequestFailResult.
        final RequestFailResult failResult = (RequestFailResult) result;
        Toast.makeText(this.activity.getApplication(), failResult.error_msg, Toast.LENGTH_LONG).show();

        // Dismiss the spinner.
        this.activity.progressDialog.dismiss();

        // Clear the original data.
        this.activity.adapter.getTrips().clear();
        // Refresh the listview.
        this.activity.adapter.notifyDataSetChanged();

        // Reset to default status.
        this.activity.updateSummary(null);
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failed) {
        // Unlike a server-reported failure, this path leaves the current trips and summary on
        // screen.
        Toast.makeText(this.activity.getApplication(), "数据请求失败!", Toast.LENGTH_LONG).show();

        // Dismiss the spinner.
        this.activity.progressDialog.dismiss();
    }

}
