/*
 * Click handler that tells the selection listener, if any, that this type's drop-down is opening,
 * then shows the popup for dropDownLayout.
 */
package com.daldemex.iov.views;

import android.view.View;

class DropDownClickListener
  implements View.OnClickListener
{
  final CustomDropDown dropDown;
  
  DropDownClickListener(CustomDropDown dropDown)
  {
    this.dropDown = dropDown;
  }
  
  @Override
  public void onClick(View view)
  {
    // The listener is optional; when it is null, only the popup is shown.
    if (this.dropDown.selectChangedListener != null) {
      this.dropDown.selectChangedListener.onDropDownOpening(this.dropDown.type);
    }
    this.dropDown.showPopup(this.dropDown.dropDownLayout);
  }
}
