/*
 * On click, constructs a ShareImageBuilder for IOVMainActivity with a null second argument; the
 * object is not kept, so its effect comes from its constructor.
 */
package com.daldemex.iov.registerlogin;

import android.view.View;

/**
 * IOVMainActivity中按钮的点击监听器。
 */
class IOVMainClickListener implements View.OnClickListener {
    final IOVMainActivity activity;

    IOVMainClickListener(final IOVMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        new ShareImageBuilder(activity, null);
    }
}
