/*
 * Handles the reply to a coupon exchange request for the merchant coupon activity. Each of the
 * three outcomes first dismisses the activity's progress dialog, then shows a long toast: a fixed
 * success message, the server's error_msg, or a fixed request-failed message.
 */
package com.daldemex.iov.findings;

import android.widget.Toast;

import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

class CouponExchangeCallback implements RequestCallback{

    private final CouponMerchantActivity activity;

    CouponExchangeCallback(CouponMerchantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplyValidData(RequestResult data) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "您已成功兑换该卡券，请到我的卡券包中查看！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReplyFailedResult(RequestResult failData) {
        activity.progressDialog.dismiss();
        // A failed result is cast to RequestFailResult and its error_msg is shown as sent.
        String errorMsg = ((RequestFailResult) failData).error_msg;
        Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failType) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "请求失败", Toast.LENGTH_LONG).show();
    }
}
