/*
 * Records the day wheel's newly selected index in dayIndex, which the clamp listener compares
 * against the rebuilt day list's size.
 */
package com.daldemex.iov.views;

class DataWheelDialogIndexListener
  implements OnWheelChangedListener
{
  final DataWheelDialog dialog;
  
  DataWheelDialogIndexListener(DataWheelDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onWheelChanged(WheelViewNoBG wheel, int oldValue, int newValue)
  {
    this.dialog.dayIndex = newValue;
  }
}
