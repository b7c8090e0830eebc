/*
 * Handles a dialog's confirm button by having AccounterActivity send a logout request, drop the
 * saved login and open the login screen.
 */
package com.daldemex.iov.registerlogin;

import android.content.DialogInterface;

/**
 * AccounterActivity对话框的【确定】按钮监听器。
 */
class AccounterConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final AccounterActivity activity;

    AccounterConfirmClickListener(final AccounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // 发送注销请求，并清除本地保存的登录信息。
        activity.requestLogout();
        // Runs after requestLogout and before goToLogin, and this listener never dismisses the
        // dialog itself.
        activity.clearSavedLogin();

        // 跳转到登录界面。
        activity.goToLogin();
    }
}
