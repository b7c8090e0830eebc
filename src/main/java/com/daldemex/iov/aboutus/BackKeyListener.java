/*
 * Returning true for Back consumes the key, so a dialog using this listener can't be closed with
 * Back, while other keys pass through.
 */
package com.daldemex.iov.aboutus;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode,
          KeyEvent event) {
      return (KeyEvent.KEYCODE_BACK == keyCode);
  }
}
