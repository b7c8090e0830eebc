/*
 * Opens the common detail activity for a tapped merchant of the loaded coupon, passing only its
 * shop_id.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CouponMerchantItemClickListener implements AdapterView.OnItemClickListener {

    private final CouponMerchantActivity activity;


    CouponMerchantItemClickListener(CouponMerchantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        intent.setClass(activity, FindingCommonItemDetailActivity.class);
        Bundle bundle = new Bundle();

        // The list has no header, so position indexes shop_list directly: row 2 sends
        // shop_list.get(2).shop_id, and couponResult must already be loaded.
        bundle.putInt("shop_id", activity.couponResult.data.shop_list.get(position).shop_id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
