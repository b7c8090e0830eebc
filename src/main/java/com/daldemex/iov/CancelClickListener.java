/*
 * Dialog button handler that only cancels the dialog and takes no other action.
 */
package com.daldemex.iov;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }

}
