/*
 * Main-screen message handler: what 1 shows the upgrade dialog from IOVMainActivity's static
 * context and upgrade info, what 0 clears the static exitPending flag, and other codes are only
 * logged.
 */
package com.daldemex.iov.registerlogin;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * IOVMainActivity的Handler（主线程）。
 */
final class IOVMainHandler extends Handler {

    @Override
    public void handleMessage(final Message msg) {
        Log.d("IOVMainActivity", "get msg.what=   " + msg.what);

        switch (msg.what) {
        // 系统更新提示框
            case 1:
                IOVMainActivity.showUpgradeDialog(IOVMainActivity.appContext, IOVMainActivity.upgradeInfo);
                break;
            // 退出标志初始化
            case 0:
                IOVMainActivity.exitPending = false;
                break;
        }
        super.handleMessage(msg);
    }
}
