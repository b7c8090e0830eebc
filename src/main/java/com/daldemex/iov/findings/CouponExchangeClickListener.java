/*
 * Exchange button handler that asks for confirmation before a coupon exchange, with confirm and
 * cancel handlers that hold this listener.
 */
package com.daldemex.iov.findings;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class CouponExchangeClickListener implements View.OnClickListener{

    final CouponMerchantActivity activity;

    CouponExchangeClickListener(CouponMerchantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView v_msg = new TextView(activity);
        v_msg.setBackgroundColor(Color.WHITE);
        v_msg.setTextSize(24);
        // Reads the loaded coupon's need_integral, so couponResult and its data must be set before
        // the button is clicked.
        v_msg.setText("兑换该卡券需要花费" + activity.couponResult.data.need_integral + "，确认兑换吗?\n\n");

        new AlertDialog
                .Builder(activity)
                .setView(v_msg)
                .setPositiveButton("确定", new CouponExchangeConfirmListener(this))
                .setNegativeButton("取消", new CouponExchangeCancelListener(this)).show();
    }
}
