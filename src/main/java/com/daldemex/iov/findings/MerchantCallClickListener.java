/*
 * Call button handler for a coupon merchant row that dials the merchant's shop_tel directly.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daldemex.iov.dataparse.datatype.CouponMerchantQueryRequestResult;

class MerchantCallClickListener implements View.OnClickListener {
    private final CouponMerchantAdapter adapter;
    private final CouponMerchantQueryRequestResult.Merchant merchant;

    MerchantCallClickListener(CouponMerchantAdapter adapter, CouponMerchantQueryRequestResult.Merchant merchant) {
        this.adapter = adapter;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        try {
            // only dial numbers made of digits; keep leading zeros of the area code
            Long.parseLong(merchant.shop_tel);
            // ACTION_CALL places the call without a dialer step, which needs the CALL_PHONE
            // permission.
            Intent phoneIntent = new Intent("android.intent.action.CALL",
                    Uri.parse("tel:" + merchant.shop_tel));
            adapter.context.startActivity(phoneIntent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
