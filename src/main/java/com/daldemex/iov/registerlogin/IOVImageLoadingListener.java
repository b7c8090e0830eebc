/*
 * Image loading listener for IOVMainActivity whose four callbacks (start, completion, cancellation
 * and failure) all do nothing, so it only fills the place where an ImageLoadingListener object is
 * required.
 */
package com.daldemex.iov.registerlogin;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载的回调，所有回调均不做处理。
 */
class IOVImageLoadingListener implements ImageLoadingListener {
    final IOVMainActivity activity;

    IOVImageLoadingListener(final IOVMainActivity activity) {
        this.activity = activity;
    }

    /**
     * The bitmap passed in is neither kept nor applied by this class.
     */
    @Override
    public void onLoadingComplete(final String ImgUri, final View imageView, final Bitmap image) {
        // Empty
    }

    @Override
    public void onLoadingStarted(final String ImgUri, final View imageView) {
        // Empty
    }

    @Override
    public void onLoadingCancelled(final String ImgUri, final View imageView) {
        // Empty
    }

    @Override
    public void onLoadingFailed(final String imgUri, final View view, final FailReason failReason) {
        // Empty
    }
}
