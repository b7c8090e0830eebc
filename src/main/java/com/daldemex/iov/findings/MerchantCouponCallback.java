/*
 * Handles the coupon query reply for the detail activity: it builds one MerchantCouponAdapter
 * shared by headerCouponList and emptyCouponList, then sizes the header view to hold every coupon
 * row. Both failure paths only dismiss the progress dialog.
 */
package com.daldemex.iov.findings;

import android.util.Log;
import android.view.View;

import com.daldemex.iov.dataparse.datatype.MerchantCouponQueryRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

import java.util.ArrayList;

class MerchantCouponCallback implements RequestCallback {
    final FindingCommonItemDetailActivity activity;

    MerchantCouponCallback(FindingCommonItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplyFailedResult(RequestResult result) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onReplyValidData(RequestResult result) {
        if(!(result instanceof MerchantCouponQueryRequestResult))
            return;
        // The reply's list is passed straight to the adapter, which keeps that same list.
        ArrayList coupons = ((MerchantCouponQueryRequestResult)result).data;
        activity.couponAdapter = new MerchantCouponAdapter(activity, coupons, activity.dataType);
        activity.headerCouponList.setAdapter(activity.couponAdapter);
        activity.emptyCouponList.setAdapter(activity.couponAdapter);
        // requestLayout only schedules a pass, so the getHeight read below still returns the
        // height from the last completed layout.
        activity.emptyHeaderView.requestLayout();
        activity.headerView.requestLayout();
        // Grow the header by the measured height of every coupon row
        int totalHeight = activity.emptyHeaderView.getHeight();
        int row = 0;
        do {
        	 
            // The exit test sits at the top of the loop, so an empty list sets the header to the
            // empty header's height alone.
            if(row >= coupons.size()) {
            	Log.w("MerchantDetail", (new StringBuilder()).append("HeadView height:").append(activity.emptyHeaderView.getHeight()).append(" ,totalHeight:").append(totalHeight).toString());
                // The width matches the parent; the height is the summed total.
                android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, totalHeight);
                activity.headerView.setLayoutParams(params);
                return;
            }
            View view = activity.couponAdapter.getView(row, null, activity.headerCouponList);
            // Each row is measured at the list's exact width with unbounded height, so wrapped
            // text adds to its height; for example a 300 px header and two 120 px rows give 540.
            view.measure(android.view.View.MeasureSpec.makeMeasureSpec(activity.headerCouponList.getWidth(), android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            totalHeight += view.getMeasuredHeight();
            row++;
        } while(true);
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failed) {
        activity.progressDialog.dismiss();
    }
}
