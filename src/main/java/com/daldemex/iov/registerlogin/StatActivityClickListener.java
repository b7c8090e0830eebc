/*
 * On click, constructs a ShareImageBuilder for StatActivity with a null second argument; the
 * object is discarded, so its effect comes from its constructor.
 */
package com.daldemex.iov.registerlogin;

import android.view.View;

/**
 * StatActivity中按钮的点击监听器。
 */
class StatActivityClickListener implements View.OnClickListener {
    final StatActivity activity;

    StatActivityClickListener(final StatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        new ShareImageBuilder(activity, null);
    }
}
