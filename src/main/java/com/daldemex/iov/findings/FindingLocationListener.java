package com.daldemex.iov.findings;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * The first fix triggers the data requests; later fixes only update the stored position.
 */
class FindingLocationListener implements BDLocationListener {

    private final FindingCommonItemActivity activity;

    FindingLocationListener(FindingCommonItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            // A latitude below 0.1 marks "no fix yet", since it starts near zero.
            if (activity.latitude < 0.1) {
                activity.longitude = bdLocation.getLongitude();
                activity.latitude = bdLocation.getLatitude();
                activity.requestMerchants();
                activity.requestRecommendMerchants();
                if (activity.weatherLayout.getVisibility() == View.VISIBLE)
                    activity.requestWeather(); // execute while the first time location data is found.
            } else {
                activity.longitude = bdLocation.getLongitude();
                activity.latitude = bdLocation.getLatitude();
                // do nothing for the next time location
            }
        }
    }

    @Override
    public void onReceivePoi(BDLocation arg0) {

    }
}
