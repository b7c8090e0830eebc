/*
 * Click handler for the small drop-down's text that notifies the optional listener of the opening,
 * then shows the popup for dropDownLayout.
 */
package com.daldemex.iov.views;

import android.view.View;

class MinDropDownTextClickListener
  implements View.OnClickListener
{
  final MinCustomDropDown dropDown;
  
  MinDropDownTextClickListener(MinCustomDropDown dropDown)
  {
    this.dropDown = dropDown;
  }
  
  @Override
  public void onClick(View view)
  {
    // Skipped when no listener is registered.
    if (this.dropDown.selectChangedListener != null) {
      this.dropDown.selectChangedListener.onDropDownOpening(this.dropDown.type);
    }
    this.dropDown.showPopup(this.dropDown.dropDownLayout);
  }
}
