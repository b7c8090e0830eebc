/*
 * Negative-button handler of the unbind dialog; calling cancel() still closes it even though the
 * dialog was built with setCancelable(false).
 */
package com.daldemex.iov.usersettings;

import android.content.DialogInterface;

class UnbindCancelListener implements DialogInterface.OnClickListener {
    final BindUnbindClickListener parent;

    UnbindCancelListener(BindUnbindClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
