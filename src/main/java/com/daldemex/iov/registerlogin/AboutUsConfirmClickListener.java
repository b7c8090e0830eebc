/*
 * Handles the confirm button of an upgrade dialog by starting an ApkUpgradeTask with the stored
 * context and AppVersionInfo, then closing the dialog.
 */
package com.daldemex.iov.registerlogin;

import android.content.Context;
import android.content.DialogInterface;

import com.daldemex.iov.aboutus.ApkUpgradeTask;
import com.daldemex.iov.aboutus.AppVersionInfo;

/**
 * 升级对话框的【确定】按钮监听器。
 */
final class AboutUsConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final Context context;
    final AppVersionInfo callback;

    AboutUsConfirmClickListener(final Context context, final AppVersionInfo callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // A new task is built on every click, and it shares the static exit handler of
        // IOVMainActivity.
        final ApkUpgradeTask mAPKTask = new ApkUpgradeTask(context, IOVMainActivity.exitHandler, callback);
        mAPKTask.execute(new Integer[]{10});
        dialog.dismiss();
    }
}
