/*
 * Cancel button of the exchange confirmation dialog: it only dismisses the dialog, so no exchange
 * request is made.
 */
package com.daldemex.iov.findings;

import android.content.DialogInterface;

class CouponExchangeCancelListener implements DialogInterface.OnClickListener {
    private final CouponExchangeClickListener parent;

    CouponExchangeCancelListener(CouponExchangeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
