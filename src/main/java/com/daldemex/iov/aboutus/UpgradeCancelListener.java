/*
 * Handles the progress dialog's cancel button. It dismisses the dialog and raises the task's
 * cancelled flag, so the download loop stops at its next chunk.
 */
package com.daldemex.iov.aboutus;

import android.content.DialogInterface;

class UpgradeCancelListener implements android.content.DialogInterface.OnClickListener {
	final ApkUpgradeTask task;

	UpgradeCancelListener(ApkUpgradeTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.cancelled = true;
	}
}
