/*
 * Opens the common detail activity for a tapped recommended merchant, sending the same extras as
 * the main list handler: the merchant as a Parcelable under "data" and the service type under
 * "data_type".
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldemex.iov.dataparse.datatype.ParkWashingQueryRequestResult;

class FindingRecommendItemClickListener implements AdapterView.OnItemClickListener {

    private final FindingCommonItemActivity activity;

    FindingRecommendItemClickListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The recommend list has no header offset, so position 0 is recommendMerchants.get(0).
        ParkWashingQueryRequestResult.MerchantInfo merchantInfo =
                activity.recommendMerchants.get(position);
        // The service name travels inside the parceled merchant as its type.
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
