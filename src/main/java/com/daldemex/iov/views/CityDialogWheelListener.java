/*
 * Reacts to a province wheel change by marking the dialog as changed and counting the change. It
 * then swaps in that province's city list and refreshes the city wheel.
 */
package com.daldemex.iov.views;

class CityDialogWheelListener
  implements OnWheelChangedListener
{
  final CheshouyeCityDialog dialog;
  
  CityDialogWheelListener(CheshouyeCityDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onWheelChanged(WheelViewNoBG wheel, int oldValue, int newValue)
  {
    this.dialog.isChecked = true;
    this.dialog.count++;
    this.dialog.cities = this.dialog.provinces.get(newValue).citys;
    // Passes the city wheel's current index, the one held before the list was swapped.
    this.dialog.updateCityWheel(this.dialog.cityWheel.getCurrentItem());
  }
}
