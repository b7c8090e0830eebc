/*
 * Finishes the given MyCarListActivity when clicked, so the back control leaves the car list
 * screen.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

/**
 * 返回按钮监听器
 */
class BackClickListener implements View.OnClickListener {
    final MyCarListActivity activity;

    BackClickListener(MyCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
