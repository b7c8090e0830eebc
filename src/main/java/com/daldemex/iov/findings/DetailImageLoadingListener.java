/*
 * Receives the detail screen's image from Universal Image Loader and rounds it onto both
 * headerBgImage and emptyBgImage, so either layout shows the same picture; start and failure are
 * only logged under an empty tag.
 */
package com.daldemex.iov.findings;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.daldemex.iov.editshare.BitmapRounder;
import com.nostra13.universalimageloader.core.assist.FailReason;

class DetailImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final FindingCommonItemDetailActivity activity;

    DetailImageLoadingListener(FindingCommonItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        Log.i("", " start loading ...");
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
        Log.e("", "loading failed !");
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // A null bitmap leaves both views as they were.
        if (bitmap != null) {
            BitmapRounder.setRoundedBitmap(activity.headerBgImage, bitmap);
            BitmapRounder.setRoundedBitmap(activity.emptyBgImage, bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
