/*
 * Positive-button handler of the unbind dialog: it passes the selected car's car_id and its list
 * position to the adapter's unbindObd.
 */
package com.daldemex.iov.usersettings;

import android.content.DialogInterface;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
    final BindUnbindClickListener parent;

    UnbindConfirmListener(BindUnbindClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.adapter.unbindObd(parent.activity.cars.get(parent.activity.selectedPosition).car_id, parent.activity.selectedPosition);
    }
}
