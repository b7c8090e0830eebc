/*
 * Image-loading callback for one ad row: when Universal Image Loader finishes, the bitmap is
 * rounded onto that row holder's image view, and start, failure and cancellation are ignored.
 */
package com.daldemex.iov.findings;

import android.graphics.Bitmap;
import android.view.View;

import com.daldemex.iov.editshare.BitmapRounder;
import com.nostra13.universalimageloader.core.assist.FailReason;

class AdImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final AdAdapter adapter;
    final AdAdapter.AdViewHolder holder;

    AdImageListener(AdAdapter adapter, AdAdapter.AdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The image goes to holder.image rather than the view argument, so the row captured at
        // construction receives it.
        BitmapRounder.setRoundedBitmap(holder.image, bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
