/*
 * Back button handler that finishes the coupon merchant activity and returns to the previous
 * screen.
 */
package com.daldemex.iov.findings;

import android.view.View;

class CouponMerchantBackClickListener implements View.OnClickListener {

    private final CouponMerchantActivity activity;

    CouponMerchantBackClickListener(CouponMerchantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
