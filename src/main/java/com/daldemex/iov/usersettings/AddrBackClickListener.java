/*
 * Closes the address screen when its back control is clicked, by finishing the MyAddrActivity
 * passed to the constructor.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

class AddrBackClickListener implements View.OnClickListener {
    final MyAddrActivity activity;

    AddrBackClickListener(MyAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
