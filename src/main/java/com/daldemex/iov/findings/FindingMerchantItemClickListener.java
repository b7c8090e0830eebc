/*
 * Opens the common detail activity for a tapped merchant in the main list, passing the merchant as
 * a Parcelable together with the activity's service type.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldemex.iov.dataparse.datatype.ParkWashingQueryRequestResult;

class FindingMerchantItemClickListener implements AdapterView.OnItemClickListener {

    private final FindingCommonItemActivity activity;

    FindingMerchantItemClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is offset by one for the list header
        ParkWashingQueryRequestResult.MerchantInfo merchantInfo =
                activity.merchants.get(position - 1);
        // Tapping the first row below the header gives position 1 and merchants.get(0); the type
        // is written onto that shared list entry itself, so it stays set afterwards.
        merchantInfo.type = activity.serviceName;
        Intent intent = new Intent();
        intent.setClass(activity, FindingCommonItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", merchantInfo);
        bundle.putInt("data_type", activity.serviceType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
