package com.daldemex.iov;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.daldemex.commoncomponent.image.ImageUtils;
import com.nostra13.universalimageloader.core.assist.b;
import com.nostra13.universalimageloader.core.assist.d;

final class DefaultIconListener implements d {
    final ImageView imageView;

    DefaultIconListener(final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void a(String arg0, View arg1) {

    }

    @Override
    public void a(String path, View arg1, b arg2) {
        Log.w("UtilTools", "2 download usericon failed ...");
    }

    @Override
    public void a(String arg0, View arg1, Bitmap bitmap) {
        imageView.setImageBitmap(ImageUtils.processBitmap(bitmap));
    }

    @Override
    public void b(String arg0, View arg1) {

    }

}
