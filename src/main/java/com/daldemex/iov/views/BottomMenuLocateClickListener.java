/*
 * Runs the locate choice of the bottom menu's add popup: DateUtils.ensureCarAdded, given the
 * menu's context and the "add" argument, decides whether the menu starts positioning.
 */
package com.daldemex.iov.views;

import android.view.View;

import com.daldemex.iov.DateUtils;

class BottomMenuLocateClickListener
  implements View.OnClickListener
{
  final BottomMenu menu;
  
  BottomMenuLocateClickListener(BottomMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public void onClick(View view)
  {
    // The popup is dismissed whether or not the add action is permitted.
    if (DateUtils.ensureCarAdded(this.menu.context, "add")) {
      this.menu.startPositioningActivity();
    }
    this.menu.addPopup.dismiss();
  }
}
