/*
 * Click handler that closes the owning bottom menu through closeMenu, whatever view was clicked.
 */
package com.daldemex.iov.views;

import android.view.View;

class BottomMenuCloseListener
  implements View.OnClickListener
{
  final BottomMenu menu;
  
  BottomMenuCloseListener(BottomMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public void onClick(View view)
  {
    this.menu.closeMenu();
  }
}
