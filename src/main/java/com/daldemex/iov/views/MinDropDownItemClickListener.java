/*
 * When an item in the small drop-down is picked, stores its position, reports it with the type to
 * the optional listener, then dismisses the popup.
 */
package com.daldemex.iov.views;

import android.view.View;
import android.widget.AdapterView;

class MinDropDownItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MinCustomDropDown dropDown;
  
  MinDropDownItemClickListener(MinCustomDropDown dropDown)
  {
    this.dropDown = dropDown;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Assigned directly and through setSelectPosition, so the listener sees the new position.
    this.dropDown.selectPosition = position;
    this.dropDown.setSelectPosition(position);
    if (this.dropDown.selectChangedListener != null) {
      this.dropDown.selectChangedListener.onDropDownSelectChanged(parent, view, position, id, this.dropDown.type);
    }
    this.dropDown.popupWindow.dismiss();
    // Nulling the field means no popup is held until showPopup opens another.
    this.dropDown.popupWindow = null;
  }
}
