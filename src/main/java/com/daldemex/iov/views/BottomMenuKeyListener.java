/*
 * Key handler that lets the Back key dismiss the menu's add popup while that popup is showing.
 */
package com.daldemex.iov.views;

import android.view.KeyEvent;
import android.view.View;

class BottomMenuKeyListener
  implements View.OnKeyListener
{
  final BottomMenu menu;
  
  BottomMenuKeyListener(BottomMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // Acts only on key release, so the down half of the same press passes through; any other key,
    // or no popup showing, returns false and is left to default handling.
    if ((event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (this.menu.addPopup != null) && (this.menu.addPopup.isShowing()))
    {
      this.menu.addPopup.dismiss();
      return true;
    }
    return false;
  }
}
