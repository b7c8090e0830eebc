/*
 * Per-ad click handler: it reports the tapped ad's id through the adapter, then opens the ad's
 * link in a web view titled with its shop name.
 */
package com.daldemex.iov.findings;

import android.view.View;

import com.daldemex.iov.dataparse.datatype.AdListRequestResult;

class AdItemClickListener implements View.OnClickListener {
    private final AdAdapter adapter;
    private final AdListRequestResult.AdData data;

    AdItemClickListener(AdAdapter adapter, AdListRequestResult.AdData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // record ad click
        adapter.clickAd(data.ad_id);

        adapter.openWebView(data.link, data.shop_name);
    }
}
