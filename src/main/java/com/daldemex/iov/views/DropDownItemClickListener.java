/*
 * When a drop-down item is picked, stores its position, passes it to the optional listener with
 * the drop-down's type, then dismisses the popup.
 */
package com.daldemex.iov.views;

import android.view.View;
import android.widget.AdapterView;

class DropDownItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CustomDropDown dropDown;
  
  DropDownItemClickListener(CustomDropDown dropDown)
  {
    this.dropDown = dropDown;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Sets the field directly and through setSelectPosition, so selectPosition already holds the
    // pick when the callback runs.
    this.dropDown.selectPosition = position;
    this.dropDown.setSelectPosition(position);
    if (this.dropDown.selectChangedListener != null) {
      this.dropDown.selectChangedListener.onDropDownSelectChanged(parent, view, position, id, this.dropDown.type);
    }
    this.dropDown.popupWindow.dismiss();
    // After this the field holds no popup until showPopup runs again.
    this.dropDown.popupWindow = null;
  }
}
