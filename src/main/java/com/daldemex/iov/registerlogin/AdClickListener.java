/*
 * Binds one advertisement to a view: a click opens the ad's link in IOVMainActivity's web view
 * under the ad's title, then reports the click by the ad's id.
 */
package com.daldemex.iov.registerlogin;

import android.view.View;

import com.daldemex.iov.dataparse.datatype.AdListRequestResult;

/**
 * IOVMainActivity的广告监听器。
 * 
 * 当广告被点击时，打开广告链接，并发送广告被点击的消息。
 */
class AdClickListener implements View.OnClickListener {
    final IOVMainActivity activity;
    final AdListRequestResult.AdData ad;

    AdClickListener(final IOVMainActivity iovMainActivity, final AdListRequestResult.AdData ad) {
        activity = iovMainActivity;
        this.ad = ad;
    }

    @Override
    public void onClick(final View view) {
        IOVMainActivity.startWebView(activity, ad.link, ad.title);
        activity.sendAdClick(ad.ad_id);
    }
}
