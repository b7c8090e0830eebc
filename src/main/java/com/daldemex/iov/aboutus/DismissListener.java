/*
 * Dialog button handler that only dismisses the dialog; About_Us_Activity uses it as the upgrade
 * dialog's cancel button.
 */
package com.daldemex.iov.aboutus;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
  DismissListener(){
  }
  @Override
  public void onClick(DialogInterface dialog, int id) {
      dialog.dismiss();
  }
}
