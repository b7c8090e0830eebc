package com.daldemex.iov.findings;

import android.util.Log;
import android.view.View;

import com.daldemex.iov.dataparse.datatype.MerchantCouponQueryRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

import java.util.ArrayList;

/**
 * Builds the coupon list once the coupon reply arrives and sizes the header to fit every coupon
 * row.
 */
class MerchantCouponCallback implements RequestCallback {
    final FindingCommonItemDetailActivity activity;

    MerchantCouponCallback(FindingCommonItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplyFailedResult(RequestResult requestresult) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onReplyValidData(RequestResult requestresult) {
        // Replies of any other type are ignored.
        if(!(requestresult instanceof MerchantCouponQueryRequestResult))
            return;
        ArrayList arraylist = ((MerchantCouponQueryRequestResult)requestresult).data;
        // The same adapter backs both the header list and the empty-state list so both show the
        // same coupons.
        activity.couponAdapter = new MerchantCouponAdapter(activity, arraylist, activity.dataType);
        activity.headerCouponList.setAdapter(activity.couponAdapter);
        activity.emptyCouponList.setAdapter(activity.couponAdapter);
        activity.emptyHeaderView.requestLayout();
        activity.headerView.requestLayout();
        // Grow the header by the measured height of every coupon row
        int i = activity.emptyHeaderView.getHeight();
        int j = 0;
        do {
        	 
            if(j >= arraylist.size()) {
            	Log.w("MerchantDetail", (new StringBuilder()).append("HeadView height:").append(activity.emptyHeaderView.getHeight()).append(" ,totalHeight:").append(i).toString());
                // The width matches the parent; the height is the summed total.
                android.widget.AbsListView.LayoutParams layoutparams = new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, i);
                activity.headerView.setLayoutParams(layoutparams);
                return;
            }
            // Each row is inflated fresh and measured at the list's width with unbounded height,
            // giving its natural height.
            View view = activity.couponAdapter.getView(j, null, activity.headerCouponList);
            view.measure(android.view.View.MeasureSpec.makeMeasureSpec(activity.headerCouponList.getWidth(), android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // Heights are added to the header's starting height: a 200 px header with rows of 80
            // and 90 px gives 370.
            i += view.getMeasuredHeight();
            j++;
        } while(true);
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed requestfailed) {
        activity.progressDialog.dismiss();
    }
}
