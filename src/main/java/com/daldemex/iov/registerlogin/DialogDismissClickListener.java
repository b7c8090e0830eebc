/*
 * Button listener that only dismisses the dialog it is attached to, whichever button was pressed.
 */
package com.daldemex.iov.registerlogin;

import android.content.DialogInterface;

/**
 * 点击后关闭对话框的按钮监听器。
 */
final class DialogDismissClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
