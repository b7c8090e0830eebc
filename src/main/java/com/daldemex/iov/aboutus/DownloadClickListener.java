/*
 * Download button of the upgrade dialog: it builds an ApkUpgradeTask from the stored context,
 * About_Us_Activity.updateHandler and the version info, runs it, then dismisses the dialog.
 */
package com.daldemex.iov.aboutus;

import android.content.Context;
import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener {
  final Context context;
  final AppVersionInfo info;
  DownloadClickListener(Context context, AppVersionInfo info)
  {
    this.context = context;
    this.info = info;
  }
  @Override
  public void onClick(DialogInterface dialog, int id) {
      //start downloading
  		ApkUpgradeTask upgradeTask = new ApkUpgradeTask(context, About_Us_Activity.updateHandler, info);
  		upgradeTask.execute(10);
      dialog.dismiss();
  }
}
