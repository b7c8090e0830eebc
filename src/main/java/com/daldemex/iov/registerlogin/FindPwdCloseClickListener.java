/*
 * Closes the password-recovery screen by finishing FindPwdActivity when the attached view is
 * clicked, which returns to the screen below it.
 */
package com.daldemex.iov.registerlogin;

import android.view.View;

/**
 * 找回密码界面的【关闭】监听器。
 */
class FindPwdCloseClickListener implements View.OnClickListener {
    final  FindPwdActivity activity;

    FindPwdCloseClickListener(final FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.finish();
    }
}
