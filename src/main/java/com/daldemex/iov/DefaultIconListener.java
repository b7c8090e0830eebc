/*
 * Image loader callback used by DateUtils.setUserIcon when no disk-cached avatar exists. The
 * downloaded bitmap goes through ImageUtils.processBitmap before it is shown.
 */
package com.daldemex.iov;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.daldemex.commoncomponent.image.ImageUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class DefaultIconListener implements ImageLoadingListener {
    final ImageView imageView;

    DefaultIconListener(final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {

    }

    @Override
    public void onLoadingFailed(String path, View arg1, FailReason arg2) {
        // Failure is only logged, with 2 in the text to tell it apart from UserIconListener, and
        // the view is left as it was.
        Log.w("UtilTools", "2 download usericon failed ...");
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
        imageView.setImageBitmap(ImageUtils.processBitmap(bitmap));
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {

    }

}
