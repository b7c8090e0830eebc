/*
 * Confirm button of the exchange dialog: it closes the dialog, then starts the exchange through
 * the activity held by the parent listener.
 */
package com.daldemex.iov.findings;

import android.content.DialogInterface;

class CouponExchangeConfirmListener implements DialogInterface.OnClickListener{

    private final CouponExchangeClickListener parent;

    CouponExchangeConfirmListener(CouponExchangeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.activity.exchangeCoupon();
    }
}
