/*
 * Fills the recommended merchant list from a query reply and resizes the list header so the
 * recommendations fit inside it. Rows are built with recommendAdapter and measured one by one.
 * Failed results and failed requests leave the list and header as they were.
 */
package com.daldemex.iov.findings;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.daldemex.iov.dataparse.datatype.ParkWashingQueryRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

class RecommendDataCallback implements RequestCallback {

    private final FindingCommonItemActivity activity;

    RecommendDataCallback(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplyValidData(RequestResult data) {
        activity.recommendMerchants.clear();
        // The reply is cast to ParkWashingQueryRequestResult and its data replaces the old
        // entries.
        activity.recommendMerchants.addAll(((ParkWashingQueryRequestResult) data).data);
        // The list is hidden while rows are measured and shown again afterwards.
        activity.recommendList.setVisibility(View.GONE);
        Log.i("FindingItemActivity", "RecommendData size : " + activity.recommendMerchants.size());
        // header height grows by the measured height of every recommended item
        int height = activity.headerView.getHeight();
        for (int i = 0; i < activity.recommendMerchants.size(); i++) {
            View view = activity.recommendAdapter.getView(i, null, activity.recommendList);
            // Each row is measured at the list's exact width with no height limit, so it reports
            // its natural height.
            view.measure(View.MeasureSpec.makeMeasureSpec(activity.recommendList.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // Example: a 200 px header and three 80 px rows give a height of 440.
            height += view.getMeasuredHeight();
        }

        activity.recommendList.setVisibility(View.VISIBLE);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        activity.headerView.setLayoutParams(lp);
    }

    @Override
    public void onReplyFailedResult(RequestResult failData) {
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failType) {
    }

}
