/*
 * Positive-button handler for the set-default-car dialog: it asks the activity to make the car at
 * selectedPosition the default, identified by its car_id.
 */
package com.daldemex.iov.usersettings;

import android.content.DialogInterface;

class SetDefaultCarConfirmListener implements DialogInterface.OnClickListener {
    final SetDefaultClickListener parent;

    SetDefaultCarConfirmListener(SetDefaultClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.requestSetDefaultCar(parent.activity.cars.get(parent.activity.selectedPosition).car_id);
    }
}
