/*
 * Makes a dialog ignore the back key: returning true for KEYCODE_BACK consumes its events, while
 * every other key returns false and gets normal handling.
 */
package com.daldemex.iov.registerlogin;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 对话框的按键监听器，拦截返回键。
 */
final class BackKeyDialogListener implements android.content.DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return false;
    }
}
