/*
 * Handles the reply to the coupon merchant query and keeps the exchange button in step with it. A
 * valid reply enables the button and binds the data; a failed result or failed request disables it
 * and shows a long toast with the server's error_msg or a fixed message. Every path dismisses the
 * progress dialog.
 */
package com.daldemex.iov.findings;

import android.widget.Toast;

import com.daldemex.iov.dataparse.datatype.CouponMerchantQueryRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

class CouponMerchantQueryCallback implements RequestCallback{

    private final CouponMerchantActivity activity;

    CouponMerchantQueryCallback(CouponMerchantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplyValidData(RequestResult data) {
        activity.progressDialog.dismiss();
        activity.exchangeButton.setEnabled(true);
        // A valid reply of another type still enables the button but binds nothing.
        if( data instanceof CouponMerchantQueryRequestResult ) {
            activity.bindData((CouponMerchantQueryRequestResult) data);
        }
    }

    @Override
    public void onReplyFailedResult(RequestResult failData) {
        activity.exchangeButton.setEnabled(false);
        activity.progressDialog.dismiss();
        String errorMsg = ((RequestFailResult) failData).error_msg;
        Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failType) {
        activity.exchangeButton.setEnabled(false);
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "请求失败", Toast.LENGTH_LONG).show();
    }
}
