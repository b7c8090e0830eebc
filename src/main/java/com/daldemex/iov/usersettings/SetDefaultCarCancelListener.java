/*
 * Negative-button handler for the set-default-car dialog; it does nothing, and the dialog closes
 * on its own as AlertDialog buttons do.
 */
package com.daldemex.iov.usersettings;

import android.content.DialogInterface;

class SetDefaultCarCancelListener implements DialogInterface.OnClickListener {
    final SetDefaultClickListener parent;

    SetDefaultCarCancelListener(SetDefaultClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
