/*
 * Dialog button listener whose click does nothing, so any effect of pressing the button comes only
 * from the dialog's own button handling.
 */
package com.daldemex.iov.registerlogin;

import android.content.DialogInterface;

/**
 * AccounterActivity对话框中不做任何操作的按钮监听器。
 */
class AccounterNoOpClickListener implements android.content.DialogInterface.OnClickListener {
    final AccounterActivity activity;

    AccounterNoOpClickListener(final AccounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // DO NOTHING
    }
}
