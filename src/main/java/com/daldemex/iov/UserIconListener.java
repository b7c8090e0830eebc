package com.daldemex.iov;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.daldemex.commoncomponent.image.ImageUtils;
import com.nostra13.universalimageloader.core.assist.b;
import com.nostra13.universalimageloader.core.assist.d;

final class UserIconListener implements d {
    final ImageView imageView;

    UserIconListener(final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void a(String arg0, View arg1) {

    }

    @Override
    public void a(String iconUrl, View arg1, b arg2) {
        Log.w("UtilTools", "1 download usericon failed ...");
    }

    @Override
    public void a(String arg0, View arg1, Bitmap bitmap) {
        imageView.setImageBitmap(ImageUtils.processBitmap(bitmap));
    }

    @Override
    public void b(String arg0, View arg1) {

    }

}
