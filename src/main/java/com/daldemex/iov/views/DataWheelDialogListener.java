/*
 * Rebuilds the dialog's day list from the selected year and month and reattaches it to the day
 * wheel, leaving the selected day unclamped.
 */
package com.daldemex.iov.views;

class DataWheelDialogListener
  implements OnWheelChangedListener
{
  final DataWheelDialog dialog;
  
  DataWheelDialogListener(DataWheelDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onWheelChanged(WheelViewNoBG wheel, int oldValue, int newValue)
  {
    // Both items go through Integer.parseInt, so year and month entries must be plain numbers or
    // this throws NumberFormatException.
    this.dialog.updateDayAdapter(Integer.parseInt(this.dialog.yearAdapter.getItem(this.dialog.yearWheel.getCurrentItem())), Integer.parseInt(this.dialog.monthAdapter.getItem(this.dialog.monthWheel.getCurrentItem())));
    this.dialog.dayWheel.setAdapter(this.dialog.dayAdapter);
  }
}
