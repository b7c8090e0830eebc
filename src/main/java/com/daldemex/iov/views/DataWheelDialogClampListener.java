/*
 * Rebuilds the day list from the selected year and month, then pulls the day wheel back to the
 * last day when the old selection falls past the end.
 */
package com.daldemex.iov.views;

class DataWheelDialogClampListener
  implements OnWheelChangedListener
{
  final DataWheelDialog dialog;
  
  DataWheelDialogClampListener(DataWheelDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onWheelChanged(WheelViewNoBG wheel, int oldValue, int newValue)
  {
    // Reads both values from the wheels' current items rather than newValue, so the result is the
    // same whichever wheel fired.
    this.dialog.updateDayAdapter(Integer.parseInt(this.dialog.yearAdapter.getItem(this.dialog.yearWheel.getCurrentItem())), Integer.parseInt(this.dialog.monthAdapter.getItem(this.dialog.monthWheel.getCurrentItem())));
    this.dialog.dayWheel.setAdapter(this.dialog.dayAdapter);
    // keep the selected day within the new month's length
    if (this.dialog.dayAdapter.getItemsCount() < this.dialog.dayIndex + 1) {
      // If the new adapter has 30 items and dayIndex is 30, then 30 < 31, so the wheel moves to
      // index 29.
      this.dialog.dayWheel.setCurrentItem(this.dialog.dayAdapter.getItemsCount() - 1);
    }
  }
}
